package unnamed;

public class ConfigRecord
{
  public int index;

  public String name = "";

  public String description = "";

  public boolean enabled;

  /**
   * Field order here must match deserialize: int, two short strings, one flag byte.
   */
  public ByteReader serialize()
  {
    final ByteReader buf = new ByteReader();
    buf.writeInt(index);
    buf.writeShortString(name);
    buf.writeShortString(description);
    buf.writeByte(enabled ? 1 : 0);

    return buf;
  }

  public void deserialize(final ByteReader buf)
  {
    index = buf.readInt();
    // readSmallString must match the format writeShortString produces.
    name = buf.readSmallString();
    description = buf.readSmallString();
    // Only the value 1 means enabled; any other byte reads as false.
    enabled = buf.readUnsignedByte() == 1;
  }
}
