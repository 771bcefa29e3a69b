/*
 * Places a container's child widgets in one horizontal row, or, with wrap on, in rows that break
 * when the next child would pass the container width. layoutChildren insets the container bounds
 * by the size-hint margins and measures each child. It then sets each child's bounds and calls its
 * layout, in child order. measureContent and measure compute the size that arrangement needs, with
 * spacing between neighbours in a row and lineSpacing between rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BoxLayout
        extends Layout {
    public static final int ALIGN_START = 0;
    public static final int ALIGN_END = 1;
    public static final int ALIGN_CENTER = 2;
    public int spacing = 5;
    public int lineSpacing = 5;
    /**
     * The default, 2, is ALIGN_CENTER; only the non-wrapping path reads it.
     */
    public int alignment = 2;
    public boolean wrap = false;

    public BoxLayout() {
    }

    public BoxLayout(int alignment) {
        this.alignment = alignment;
    }

    public BoxLayout(int alignment, int spacing) {
        this.alignment = alignment;
        this.spacing = spacing;
    }

    @Override
    public void layoutChildren(GLPainter painter, List<Widget> children) {
        Rect bounds = this.container.getBounds();
        Margins margins = this.container.getSizeHint();
        if (margins != null) {
            bounds = bounds.inset(margins);
        }
        // Only the single-row path needs the total width, to shift the row start for end or centre
        // alignment; measureContent with a null size never wraps, so this is one row's width
        // including spacing.
        Size content = this.wrap ? null : this.measureContent(null, painter);

        int x = bounds.x;
        if (!this.wrap && this.alignment != 0) {
            if (this.alignment == 1) {
                // End alignment makes the row finish at the inset right edge: right 200 and
                // content width 120 start x at 80.
                x = bounds.getRight() - content.width;
            } else if (this.alignment == 2) {
                x = bounds.getOffsetX(content.width);
            }
        } else {
            x = bounds.x;
        }

        List childList = this.container.getChildWidgets();
        int lineWidth = 0;
        int lineHeight = 0;
        int y = bounds.y;
        // Wrapping takes two passes with the same break rule: the first records each row's tallest
        // child, and the second places children and centres each one vertically in its row.
        if (this.wrap) {
            List<Integer> lineHeights = new ArrayList<Integer>();
            for (int index = 0; index != childList.size(); ++index) {
                if (lineHeights.size() == 0) {
                    lineHeights.add(0);
                }
                int gap = 0;
                int wrapCount = 0;
                if (lineWidth != 0) {
                    gap += this.spacing;
                    ++wrapCount;
                }
                Size childSize = ((Widget) childList.get(index)).measure(null, painter);
                int itemWidth = gap + childSize.width;
                // A row breaks only when it already holds a child, so a child wider than the
                // bounds still sits alone on its own row.
                if (lineWidth != 0 && lineWidth + itemWidth > bounds.width) {
                    lineHeights.add(0);
                    x = bounds.x;
                    lineWidth = 0;
                    lineHeight = 0;
                    // The leading spacing has no neighbour on the new row, so it is removed from
                    // the item's width.
                    itemWidth -= this.spacing;
                    wrapCount = 0;
                }
                lineWidth += itemWidth;
                lineHeight = Math.max(lineHeight, childSize.height);
                lineHeights.set(lineHeights.size() - 1, lineHeight);
            }

            lineWidth = 0;
            lineHeight = 0;
            int rowIndex = 0;
            for (int index = 0; index != childList.size(); ++index) {
                int gap = 0;
                int localSpacing = 0;
                if (lineWidth != 0) {
                    gap += this.spacing;
                    localSpacing = this.spacing;
                }
                Widget child = (Widget) childList.get(index);
                Size childSize = child.measure(null, painter);
                int itemWidth = gap + childSize.width;
                if (lineWidth != 0 && lineWidth + itemWidth > bounds.width) {
                    // The next row starts below the finished row's height plus lineSpacing;
                    // rowIndex then matches the height recorded by the first pass.
                    y += lineHeight + this.lineSpacing;
                    x = bounds.x;
                    lineWidth = 0;
                    lineHeight = 0;
                    itemWidth -= this.spacing;
                    localSpacing = 0;
                    ++rowIndex;
                }
                lineWidth += itemWidth;
                lineHeight = Math.max(lineHeight, childSize.height);
                // The child sits after its spacing and is centred in its row: row height 20 and
                // child height 10 put it 5 below y. With spacing 5 and widths 30 and 20, children
                // land at 0 and 35.
                child.setBounds(new Rect(x + localSpacing, y + (lineHeights.get(rowIndex) - childSize.height) / 2, childSize.width, childSize.height));
                child.layout(painter);
                x += itemWidth;
            }
        } else {
            for (int index = 0; index != childList.size(); ++index) {
                if (index != 0) {
                    x += this.spacing;
                }
                Widget child = (Widget) childList.get(index);
                Size childSize = child.measure(null, painter);
                child.setBounds(new Rect(x, bounds.getOffsetY(childSize.height), childSize.width, childSize.height));
                child.layout(painter);
                x += childSize.width;
            }
        }
    }

    protected Size measureContent(Size size, GLPainter painter) {
        List children = this.container.getChildWidgets();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        // With no size, or wrap off, all children count as one row; otherwise rows break at
        // size.width. Spacing 5, lineSpacing 5, three 40 by 10 children and width 90 give rows of
        // 85 and 40, so the result is 85 by 25. No children give 0 by 0.
        for (int index = 0; index != children.size(); ++index) {
            if (size == null || !this.wrap) {
                if (index != 0) {
                    width += this.spacing;
                }
                Size childSize = ((Widget) children.get(index)).measure(null, painter);
                width += childSize.width;
                lineHeight = Math.max(lineHeight, childSize.height);
                continue;
            }
            int gap = 0;
            if (lineWidth != 0) {
                gap += this.spacing;
            }
            Size childSize = ((Widget) children.get(index)).measure(null, painter);
            int itemWidth = gap + childSize.width;
            if (lineWidth != 0 && lineWidth + itemWidth > size.width) {
                height += lineHeight + this.lineSpacing;
                width = Math.max(width, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
                itemWidth -= this.spacing;
            }
            lineHeight = Math.max(lineHeight, childSize.height);
            lineWidth += itemWidth;
            width = Math.max(width, lineWidth);
        }

        // height holds the finished rows plus their lineSpacing; the open last row's height is
        // added here.
        return new Size(width, height + lineHeight);
    }

    public int getSpacing() {
        return this.spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public BoxLayout setAlignment(int alignment) {
        this.alignment = alignment;
        return this;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public BoxLayout setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    public boolean isWrap() {
        return this.wrap;
    }

    public BoxLayout setWrap(boolean wrap) {
        this.wrap = wrap;
        return this;
    }

    @Override
    public Size measure(Size size, GLPainter painter) {
        Size content = this.measureContent(size, painter);
        Margins margins = this.container.getSizeHint();
        // The size-hint margins are added as padding around the content size.
        return margins == null ? content : content.withPadding(margins);
    }

    @Override
    public void dispose() {
    }
}
