/*
 * Record with two separate encodings: serialize and deserialize handle index, name, description
 * and the enabled flag as a byte stream, while saveAsBinary and loadFromBinary store rank, group,
 * order, the four private strings and the inherited first and second under numbered slots 1 to 9.
 * The copy constructor, used by copy, assigns every field. Ordering and equality both come from
 * compareWith, which looks only at rank, group, order, title, subtitle, note and tag. Two records
 * that differ only in index, name, description, enabled, first or second therefore compare and
 * test as equal.
 */
package unnamed;

public class ConfigRecord extends IntPair implements BinarySerializable, Comparable {
  public int index;

  public String name = "";

  public String description = "";

  public boolean enabled;

  public ByteStream serialize()
  {
    final ByteStream buf = new ByteStream();
    buf.writeInt(index);
    buf.writeShortString(name);
    buf.writeShortString(description);
    // The flag is written as one byte, 1 or 0, and deserialize treats only the value 1 as true.
    buf.writeByte(enabled ? 1 : 0);

    return buf;
  }

  public void deserialize(final ByteStream buf)
  {
    // Fields are read in the same order serialize writes them, so a change to one method's order
    // must be made in the other too.
    index = buf.readInt();
    name = buf.readSmallString();
    description = buf.readSmallString();
    enabled = buf.readUnsignedByte() == 1;
  }


    /**
     * Boxed Integers with non-null defaults let compareWith call equals and compareTo on a freshly
     * built record without a null check.
     */
    private Integer rank = 0;
    private Integer group = 0;
    private Integer order = 0;
    private String title = "";
    private String subtitle = "";
    private String note = "";
    private String tag = "";

    public ConfigRecord() {
    }

    /**
     * Every field declared in this class is a primitive, String or Integer, so the copy shares no
     * mutable state through them with the source record.
     */
    public ConfigRecord(ConfigRecord v) {
        first = v.first;
        second = v.second;
        index = v.index;
        name = v.name;
        description = v.description;
        enabled = v.enabled;
        rank = v.rank;
        group = v.group;
        order = v.order;
        title = v.title;
        subtitle = v.subtitle;
        note = v.note;
        tag = v.tag;
    }

    public ConfigRecord copy() {
        return new ConfigRecord(this);
    }

    /**
     * Each field has its own slot number, and loadFromBinary must read each one back with the same
     * number.
     */
    @Override
    public void saveAsBinary(BinaryCodec c) {
        c.writeInt(rank, 1);
        c.writeInt(group, 2);
        c.writeInt(order, 3);
        c.writeString(title, 4);
        c.writeString(subtitle, 5);
        c.writeString(note, 6);
        c.writeString(tag, 7);
        c.writeInt(first, 8);
        c.writeInt(second, 9);
    }

    @Override
    public void loadFromBinary(BinaryCodec c) {
        rank = c.readInt(1);
        group = c.readInt(2);
        order = c.readInt(3);
        title = c.readString(4);
        subtitle = c.readString(5);
        note = c.readString(6);
        tag = c.readString(7);
        first = c.readInt(8);
        second = c.readInt(9);
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int aValue) {
        this.rank = aValue;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int aValue) {
        group = aValue;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int aValue) {
        order = aValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String aValue) {
        title = aValue;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String aValue) {
        subtitle = aValue;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String aValue) {
        note = aValue;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String aValue) {
        tag = aValue;
    }

    /**
     * Compares keys in priority order rank, group, order, title, subtitle, note, tag and returns
     * the first non-zero result; for example, equal ranks with groups 1 and 2 return a negative
     * value from the group comparison, and the strings are never looked at.
     */
    public int compareWith(ConfigRecord o) {
        if (this.rank.equals(o.rank)) {
            if (this.group.equals(o.group)) {
                if (this.order.equals(o.order)) {
                    if (this.title.equals(o.title)) {
                        if (this.subtitle.equals(o.subtitle)) {
                            if (this.note.equals(o.note)) {
                                return this.tag.compareTo(o.tag);
                            }
                            return this.note.compareTo(o.note);
                        }
                        return this.subtitle.compareTo(o.subtitle);
                    }
                    return this.title.compareTo(o.title);
                }
                return this.order.compareTo(o.order);
            }
            return this.group.compareTo(o.group);
        }
        return this.rank.compareTo(o.rank);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality means compareWith returns 0, so it shares compareWith's blind spots for index,
        // name, description, enabled, first and second.
        return (obj instanceof ConfigRecord && compareWith((ConfigRecord) obj) == 0);
    }


    @Override
    public int compareTo(Object o) {
        // The argument is cast without a check, so passing anything other than a ConfigRecord
        // throws ClassCastException.
        return compareWith((ConfigRecord) o);
    }
}
