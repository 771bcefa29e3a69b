package unnamed;

import com.alvavia.lib.glwidgets.Point;

/**
 * Layout data of {@link AttachLayout}: either margins, for a child that fills the container less
 * the margins, or an anchor with an offset from the anchored edges. A non-null position places
 * the child at that point of the container instead.
 */
public class Attachment {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;
    public static final int BOTTOM_RIGHT = 4;
    public static final int BOTTOM = 5;
    public static final int CENTER = 6;
    public static final int LEFT = 7;
    public static final int RIGHT = 8;
    public static final int TOP = 9;

    public Margins margins;
    public int anchor;
    public int offsetX;
    public int offsetY;
    public Point position;

    public Attachment(Margins margins) {
        this.margins = margins;
    }

    public Attachment(int anchor) {
        this.anchor = anchor;
    }

    public Attachment(int anchor, int offsetX, int offsetY) {
        this.anchor = anchor;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public Attachment(int anchor, Point offset) {
        this(anchor, offset.x, offset.y);
    }

    @Override
    public String toString() {
        return margins != null ? "Attachment [fill " + margins + "]"
                : "Attachment [anchor=" + anchor + ", offset=" + offsetX + "," + offsetY + ", position=" + position + "]";
    }
}
