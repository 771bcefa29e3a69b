package unnamed;

/**
 * Space on the four sides of a box, in the order top, left, bottom, right.
 */
public class Margins {
    public int top, left, bottom, right;

    public Margins() {
    }

    public Margins(int all) {
        this(all, all, all, all);
    }

    public Margins(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public Margins(Margins m) {
        this(m.top, m.left, m.bottom, m.right);
    }

    public int getHorizontal() {
        return left + right;
    }

    public int getVertical() {
        return top + bottom;
    }

    public Margins plus(Margins m) {
        return new Margins(top + m.top, left + m.left, bottom + m.bottom, right + m.right);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Margins)) return false;
        Margins m = (Margins) o;
        return top == m.top && left == m.left && bottom == m.bottom && right == m.right;
    }

    @Override
    public int hashCode() {
        return ((top * 31 + left) * 31 + bottom) * 31 + right;
    }

    @Override
    public String toString() {
        return "Margins [top=" + top + ", left=" + left + ", bottom=" + bottom + ", right=" + right + "]";
    }
}
