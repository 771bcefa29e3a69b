/*
 * Width and height pair with public, mutable fields. withPadding and plus return new sizes without
 * changing this one, and equals compares both fields. Example: (100, 50) plus (10, 5) gives (110,
 * 55).
 */
package unnamed;

public class Size {
    public int width, height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size withPadding(Margins padding) {
        return new Size(width + padding.left + padding.right, height + padding.top + padding.bottom);
    }

    public Size plus(Size s) {
        return new Size(width + s.width, height + s.height);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size))
            return false;
        Size s = (Size) obj;
        return width == s.width && height == s.height;
    }

    @Override
    public String toString() {
        return "Size [width=" + width + ", height=" + height + "]";
    }


}
