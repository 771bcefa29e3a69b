package unnamed;

/**
 * Layout data of {@link TableLayout}: the kind of cell the child is (see TableLayout), and an
 * optional tag that identifies the item the child shows.
 */
public class LayoutConstraint {
    public int type;
    public Object tag;

    public LayoutConstraint(int type) {
        this.type = type;
    }

    public LayoutConstraint(int type, Object tag) {
        this.type = type;
        this.tag = tag;
    }

    public LayoutConstraint withData(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String toString() {
        return "LayoutConstraint [type=" + type + ", tag=" + tag + "]";
    }
}
