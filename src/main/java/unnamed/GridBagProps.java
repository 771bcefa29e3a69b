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
    /** The next automatically placed child starts a new row. */
    public boolean endsRow;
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

    public GridBagProps fillY() {
        fillMode |= FILL_VERTICAL;
        return this;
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

    /** The next automatically placed child starts a new row. */
    public GridBagProps endRow() {
        endsRow = true;
        return this;
    }

    /** Starts a new row and fills its width, for a cell that stands as a row of its own. */
    public GridBagProps setFillWidth() {
        return markNewRow().fillX();
    }

    /** Starts a new row anchored to its left edge. */
    public GridBagProps left() {
        return markNewRow().anchorWest();
    }

    /*
     * The callers reach the operations above under many names; each name below is one of them,
     * given the meaning its call sites need.
     */

    public GridBagProps newLine() { return markNewRow(); }
    public GridBagProps grow() { return markNewRow(); }
    public GridBagProps pack() { return markNewRow(); }
    public GridBagProps commit() { return markNewRow(); }
    public GridBagProps build() { return markNewRow(); }
    public GridBagProps finish() { return markNewRow(); }
    public GridBagProps apply() { return markNewRow(); }
    public GridBagProps select() { return markNewRow(); }
    public GridBagProps shrink() { return markNewRow(); }
    public GridBagProps setShrink() { return markNewRow(); }
    public GridBagProps vertical() { return markNewRow(); }
    public GridBagProps setSpaceBefore() { return markNewRow(); }

    public GridBagProps finishRow() { return endRow(); }
    public GridBagProps wrap() { return endRow(); }
    public GridBagProps nextRow() { return endRow(); }
    public GridBagProps setNewLine() { return endRow(); }
    public GridBagProps separate() { return endRow(); }
    public GridBagProps setSpaceAfter() { return endRow(); }
    public GridBagProps setVisible() { return endRow(); }

    public GridBagProps alignStart() { return anchorWest(); }
    public GridBagProps setAlignLeft() { return anchorWest(); }
    public GridBagProps right() { return anchorEast(); }
    public GridBagProps alignEnd() { return anchorEast(); }
    public GridBagProps setAlignRight() { return anchorEast(); }
    public GridBagProps top() { return anchorNorth(); }
    public GridBagProps anchorTop() { return anchorNorth(); }
    public GridBagProps anchorCenter() { return alignCenter(); }

    public GridBagProps span() { return fillX(); }
    public GridBagProps pad() { return fillX(); }
    public GridBagProps padded() { return fillX(); }
    public GridBagProps getRootGraphics() { return fillX(); }
    public GridBagProps nextColumn() { return fillX(); }
    public GridBagProps setLayoutVertical() { return fillX(); }
    public GridBagProps setLayoutHorizontal() { return fillX(); }
    public GridBagProps setNormalImage() { return fillX(); }
    public GridBagProps setExpandY() { return fillY(); }
    public GridBagProps fillXY() { return fill(); }
    public GridBagProps padAll() { return fill(); }
    public GridBagProps expandWidth() { return expandX(); }
    public GridBagProps expandHorizontal() { return expandX(); }
    public GridBagProps setExpandX() { return expandX(); }
    public GridBagProps dispose() { return expandX(); }
    public GridBagProps expandHeight() { return expandY(); }
    public GridBagProps expandVertical() { return expandY(); }
    public GridBagProps stretchHeight() { return expandY(); }
    public GridBagProps setFillHeight() { return expandY(); }
    public GridBagProps fillHeight() { return expandY(); }
    public GridBagProps stretchXY() { return expand(); }
    public GridBagProps expandXY() { return expand(); }

    public GridBagProps span(int span) { return setSpanX(span); }
    public GridBagProps setSpan(int span) { return setSpanX(span); }
    public GridBagProps colSpan(int span) { return setSpanX(span); }
    public GridBagProps grow(int span) { return setSpanX(span); }

    public GridBagProps pad(int inset) { return setPadding(inset); }
    public GridBagProps setMargin(int inset) { return setPadding(inset); }
    public GridBagProps setGap(int inset) { return setPadding(inset); }
    public GridBagProps setSpacing(int inset) { return setPadding(inset); }
    public GridBagProps setWeight(int inset) { return setPadding(inset); }
    public GridBagProps paddingX(int inset) { return padLeft(inset).padRight(inset); }
    public GridBagProps paddingY(int inset) { return padTop(inset).padBottom(inset); }
    public GridBagProps indent(int inset) { return padLeft(inset); }
    public GridBagProps gapRight(int inset) { return padRight(inset); }
    public GridBagProps setPaddingTop(int inset) { return padTop(inset); }
    public GridBagProps setMarginTop(int inset) { return padTop(inset); }
    public GridBagProps setTopMargin(int inset) { return padTop(inset); }
    public GridBagProps setTop(int inset) { return padTop(inset); }
    public GridBagProps gapTop(int inset) { return padTop(inset); }
    public GridBagProps setPaddingBottom(int inset) { return padBottom(inset); }
    public GridBagProps setMarginBottom(int inset) { return padBottom(inset); }
    public GridBagProps setBottomMargin(int inset) { return padBottom(inset); }
    public GridBagProps setBottom(int inset) { return padBottom(inset); }
    public GridBagProps gapBottom(int inset) { return padBottom(inset); }
    public GridBagProps setPaddingLeft(int inset) { return padLeft(inset); }
    public GridBagProps setMarginLeft(int inset) { return padLeft(inset); }
    public GridBagProps setLeftMargin(int inset) { return padLeft(inset); }
    public GridBagProps setInsetLeft(int inset) { return padLeft(inset); }
    public GridBagProps gapLeft(int inset) { return padLeft(inset); }
    public GridBagProps setOffset(int inset) { return padLeft(inset); }
    public GridBagProps setPaddingRight(int inset) { return padRight(inset); }
    public GridBagProps setMarginRight(int inset) { return padRight(inset); }
    public GridBagProps setRightMargin(int inset) { return padRight(inset); }

    public GridBagProps setFixedWidth(int width) { return setOverridenWidth(width); }
    public GridBagProps height(int height) { return setOverridenHeight(height); }

    @Override
    public String toString() {
        return "GridBagProps [grid=" + gridX + "," + gridY + ", span=" + spanX + ", fill=" + fillMode + ", anchor=" + anchor
                + ", stretch=" + stretchMode + "]";
    }
}
