/*
 * Flows child widgets left to right and, with wrap on (the default), starts a new row when the
 * next child would not fit the measured content width. layoutChildren first gets that width from
 * measureContent and shifts the start for alignment. It then places children in order, deciding
 * after each one whether the next still fits. hGap separates items in a row and vGap separates
 * rows.
 */
package unnamed;

import java.util.List;

public class FlowLayout extends Layout {
    private static final int DEFAULT_GAP = 5;
    private int hGap = 5;
    private int vGap = 5;
    public static final int ALIGN_START = 0;
    /**
     * These values differ from BoxLayout's: here 1 centres and 2 aligns to the end.
     */
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;
    private int alignment = 0;
    private boolean wrap = true;
    private boolean centered = false;

    public FlowLayout() {
    }

    public FlowLayout(int alignment, int hGap, int vGap) {
        this.alignment = alignment;
        this.hGap = hGap;
        this.vGap = vGap;
    }

    public FlowLayout(int alignment, int hGap, int vGap, boolean wrap) {
        this(alignment, hGap, vGap);
        this.wrap = wrap;
    }

    @Override
    public void layoutChildren(GLPainter painter, List<Widget> children) {
        if (this.container.getChildWidgets().size() == 0) return;

        Rect bounds = this.container.getBounds();
        Margins margins = this.container.getSizeHint();
        if (margins != null) {
            bounds = bounds.inset(margins);
        }

        // Content is measured against the inset bounds, so its width is the widest fitting row and
        // serves as the break limit below.
        Size content = this.measureContent(new Size(bounds.width, bounds.height), painter);
        int x = bounds.x;
        if (this.alignment == 2) {
            x = bounds.getRight() - content.width;
        } else if (this.alignment == 1) {
            x = bounds.getOffsetX(content.width);
        }

        // The aligned start is written into bounds, so every row begins at that x.
        bounds.x = x;
        Size lineSize = new Size(0, 0);
        int offsetY = 0;
        Size childSize = null;

        for (int index = 0; index < children.size(); ++index) {
            Widget child = children.get(index);
            if (childSize == null) {
                childSize = child.measure(null, painter);
            }

            Size nextSize = null;
            int nextWidth = 0;
            if (index + 1 < children.size()) {
                // The next child is measured here and reused as childSize on the following pass,
                // so each child is measured once; the last child sees a next width of 0.
                nextSize = children.get(index + 1).measure(null, painter);
                nextWidth = nextSize.width;
            }

            Rect childBounds = new Rect();
            childBounds.x = bounds.x + lineSize.width;
            if (this.centered) {
                childBounds.y = bounds.getOffsetY(childSize.height) + offsetY;
            } else {
                childBounds.y = bounds.y + offsetY;
            }
            childBounds.width = childSize.width;
            childBounds.height = childSize.height;
            child.setBounds(childBounds);
            child.layout(painter);

            // The break test looks ahead: with content width 100, hGap 5 and widths 40, 40, 40,
            // the first check gives 85 and keeps the row, and the second gives 45+40+5+40=130 and
            // ends it, so the third child opens the next row.
            if (this.wrap && lineSize.width + childSize.width + hGap + nextWidth > content.width) {
                offsetY += Math.max(lineSize.height, childSize.height) + vGap;
                // The new row starts empty, since this child was placed on the previous row.
                lineSize = new Size(0, 0);
            } else {
                lineSize.width += childSize.width + hGap;
                lineSize.height = Math.max(lineSize.height, childSize.height);
            }

            childSize = nextSize;
        }
    }

    protected Size measureContent(Size size, GLPainter painter) {
        Size total = new Size(0, 0);
        Size line = new Size(0, 0);
        int itemsInLine = 0;
        int lineBreaks = 0;

        List children = this.container.getChildWidgets();
        for (int index = 0; index != children.size(); ++index) {
            Size childSize = ((Widget) children.get(index)).measure(null, painter);

            // Without wrap or a size limit, all children form one row: their widths plus hGap
            // between them, and the tallest child's height.
            if (!this.wrap || size == null) {
                total.width += childSize.width + (itemsInLine++ > 0 ? this.hGap : 0);
                total.height = Math.max(total.height, childSize.height);
                continue;
            }
            if (line.width + childSize.width + (itemsInLine > 0 ? this.hGap : 0) <= size.width) {
                line.width += childSize.width + (itemsInLine > 0 ? this.hGap : 0);
                line.height = Math.max(line.height, childSize.height);
                itemsInLine++;
            } else {
                if (itemsInLine > 0) {
                    total.width = Math.max(total.width, line.width);
                    // vGap is added only once a break has already happened, so it falls between
                    // rows. Width 90, gaps 5 and three 40 by 10 children give 85 by 25.
                    total.height += line.height + (lineBreaks > 0 ? this.vGap : 0);
                    itemsInLine = 0;
                }
                line = new Size(childSize.width, childSize.height);
                ++itemsInLine;
                ++lineBreaks;
            }

            // The open row is counted only after the last child.
            if (index != children.size() - 1) continue;
            total.width = Math.max(total.width, line.width);
            total.height += line.height + (lineBreaks > 0 ? this.vGap : 0);
        }

        return total;
    }

    @Override
    public Size measure(Size size, GLPainter painter) {
        if (this.container.getChildWidgets().size() == 0) return null;

        Size content = this.measureContent(size, painter);
        Margins margins = this.container.getSizeHint();
        return margins == null ? content : content.withPadding(margins);
    }

    @Override
    public void dispose() {
    }

    /**
     * Vertical centring is accepted only while wrap is off.
     */
    public void setCentered(boolean centered) {
        if (!this.wrap) {
            this.centered = centered;
        }
    }
}
