package unnamed;

/**
 * Layout data of {@link GridLayout}: the cell (placed automatically while negative), the column
 * span, the insets (-1 takes the layout's cell margin), how the child fills its cell, where it
 * is anchored, and whether its column or row takes the spare space. The setters return this so
 * they can be chained.
 */
public class GridBagProps {
    public static final int ANCHOR_CENTER = 0;
    public static final int ANCHOR_EAST = 1;
    public static final int ANCHOR_WEST = 2;
    public static final int ANCHOR_NORTH = 3;
    public static final int ANCHOR_SOUTH = 4;
    public static final int ANCHOR_NORTHEAST = 5;
    public static final int ANCHOR_NORTHWEST = 6;
    public static final int ANCHOR_SOUTHEAST = 7;
    public static final int ANCHOR_SOUTHWEST = 8;

    /** Fill bits: 1 fills the cell width, 2 the cell height. */
    public static final int FILL_HORIZONTAL = 1;
    public static final int FILL_VERTICAL = 2;
    public static final int FILL_BOTH = 3;

    public int gridX = -1;
    public int gridY = -1;
    public int spanX = 1;
    public int insetTop = -1;
    public int insetLeft = -1;
    public int insetBottom = -1;
    public int insetRight = -1;
    public int fillMode;
    public int anchor = ANCHOR_CENTER;
    /** Stretch bits: 1 the child's column takes the spare width, 2 its row the spare height. */
    public int stretchMode;
    /** Starts a new row when placed automatically. */
    public boolean newRow;
    public Integer overridenWidth;
    public Integer overridenHeight;
    /** The measured size, set by the layout. */
    public Size prefSize;

    /** Forgets the cell the layout chose, so the child is placed again. */
    public GridBagProps resetGrid() {
        gridX = -1;
        gridY = -1;
        return this;
    }

    public GridBagProps markNewRow() {
        newRow = true;
        return this;
    }

    public GridBagProps newRow() {
        return markNewRow();
    }

    public GridBagProps row() {
        return markNewRow();
    }

    public GridBagProps setSpanX(int span) {
        spanX = span;
        return this;
    }

    public GridBagProps anchorEast() {
        anchor = ANCHOR_EAST;
        return this;
    }

    public GridBagProps anchorWest() {
        anchor = ANCHOR_WEST;
        return this;
    }

    public GridBagProps anchorNorth() {
        anchor = ANCHOR_NORTH;
        return this;
    }

    public GridBagProps alignLeft() {
        return anchorWest();
    }

    public GridBagProps alignRight() {
        return anchorEast();
    }

    public GridBagProps alignTop() {
        return anchorNorth();
    }

    public GridBagProps alignBottom() {
        anchor = ANCHOR_SOUTH;
        return this;
    }

    public GridBagProps alignCenter() {
        anchor = ANCHOR_CENTER;
        return this;
    }

    public GridBagProps center() {
        return alignCenter();
    }

    public GridBagProps fillX() {
        fillMode |= FILL_HORIZONTAL;
        return this;
    }

    public GridBagProps fillWidth() {
        return fillX();
    }

    public GridBagProps setFillWidth() {
        return fillX();
    }

    public GridBagProps fillY() {
        fillMode |= FILL_VERTICAL;
        return this;
    }

    public GridBagProps fillHeight() {
        return fillY();
    }

    public GridBagProps fill() {
        fillMode = FILL_BOTH;
        return this;
    }

    public GridBagProps fillBoth() {
        return fill();
    }

    /** The child's column takes the spare width and the child fills it. */
    public GridBagProps expandX() {
        stretchMode |= 1;
        return fillX();
    }

    /** The child's row takes the spare height and the child fills it. */
    public GridBagProps expandY() {
        stretchMode |= 2;
        return fillY();
    }

    public GridBagProps expand() {
        return expandX().expandY();
    }

    public GridBagProps grow() {
        return expand();
    }

    public GridBagProps growX() {
        return expandX();
    }

    public GridBagProps growY() {
        return expandY();
    }

    public GridBagProps stretchX() {
        return expandX();
    }

    public GridBagProps stretchY() {
        return expandY();
    }

    public GridBagProps setPadding(int inset) {
        insetTop = insetLeft = insetBottom = insetRight = inset;
        return this;
    }

    public GridBagProps padLeft(int inset) {
        insetLeft = inset;
        return this;
    }

    public GridBagProps padRight(int inset) {
        insetRight = inset;
        return this;
    }

    public GridBagProps padTop(int inset) {
        insetTop = inset;
        return this;
    }

    public GridBagProps padBottom(int inset) {
        insetBottom = inset;
        return this;
    }

    public GridBagProps setInsetTop(int inset) {
        return padTop(inset);
    }

    public GridBagProps setOverridenWidth(int width) {
        overridenWidth = width;
        return this;
    }

    public GridBagProps width(int width) {
        return setOverridenWidth(width);
    }

    public GridBagProps setWidth(int width) {
        return setOverridenWidth(width);
    }

    public GridBagProps setOverridenHeight(int height) {
        overridenHeight = height;
        return this;
    }

    public GridBagProps setHeight(int height) {
        return setOverridenHeight(height);
    }

    @Override
    public String toString() {
        return "GridBagProps [grid=" + gridX + "," + gridY + ", span=" + spanX + ", fill=" + fillMode + ", anchor=" + anchor
                + ", stretch=" + stretchMode + "]";
    }
}
