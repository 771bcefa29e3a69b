/*
 * Lays out a container's children as sections of right-aligned labels beside left-aligned values,
 * setting whole sections side by side in as many columns as fit the inner width. layoutChildren
 * groups children into Row sections by their LayoutConstraint type and picks a column count by
 * trial. It then sizes each column from its sections and places cells top-down in each column.
 * measure runs the same layout against a trial size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TableLayout extends Layout {

    protected List<Connector> links;
    protected int flags = 0;

    /**
     * Vertical gap after each label/value pair.
     */
    protected int columnGap = 5;
    /**
     * Space left below a section before the next section in the same column.
     */
    protected int startMargin = 20;
    protected int spacing = 10;
    /**
     * Horizontal gap between a label and its value: the label ends at the gutter's left edge and
     * the value starts at its right edge.
     */
    protected int gutter = 10;
    /**
     * Horizontal gap between side-by-side columns of sections.
     */
    protected int rowSpacing = 30;
    /**
     * Extra width kept between a section header and the labels beside it.
     */
    protected int labelMargin = 5;

    @Override
    public void dispose() {

    }

    @Override
    public Size measure(Size hint, GLPainter mm) {
        if (hint == null) {
            return null;
        }
        // Lays out at (0, 0) with the hint's size, takes the furthest right and bottom child
        // edges, and then restores a copy of the old bounds; the children keep their trial
        // positions until the next layout.
        Rect prev = container.getBounds();
        if (prev != null) {
            prev = new Rect(prev);
        }
        container.setBounds(new Rect(0, 0, hint.width, hint.height));
        layoutChildren(mm);
        int maxX = 0;
        int maxY = 0;
        for (Widget ne : container.getChildWidgets()) {
            if (ne.getBounds() != null) {
                maxX = Math.max(maxX, ne.getBounds().getRight());
                maxY = Math.max(maxY, ne.getBounds().getBottom());
            }
        }
        container.setBounds(prev);
        return new Size(maxX, maxY);
    }

    @Override
    public void layoutChildren(GLPainter mm, List<Widget> effectWidgets) {
        layoutChildren(mm);
    }

    protected void layoutChildren(GLPainter mm) {
        List<Widget> items = container.getChildWidgets();
        List<Row> rows = new ArrayList<Row>();
        Row cur = new Row();
        cur.startIndex = 0;
        rows.add(cur);

        Rect bounds = container.getBounds();
        Margins layout = container.getSizeHint();
        if (layout != null) {
            bounds = bounds.inset(layout);
        }

        List<Widget> cells = new ArrayList<Widget>();

        // constraint types: 1 left cell, 2 right cell, 3 starts a new row, 4 row header label
        for (Widget ne : items) {
            LayoutConstraint qs = (LayoutConstraint) ne.getLayoutData();
            // Disabled widgets are skipped, except section titles.
            if (ne.isEnabled() || qs.type == 3) {
                if (qs.type == 3) {
                    // Opens a new section only when the current one already holds cells, so a
                    // leading title uses the first Row. Example: title, label, value, title,
                    // label, value gives sections that start at cells 0 and 3.
                    if (cur.startIndex != cells.size()) {
                        cur = new Row();
                        cur.startIndex = cells.size();
                        rows.add(cur);
                    }
                } else if (qs.type == 4) {
                    // The header is kept out of the cell list and placed later, beside the pairs.
                    cur.headerSize = ne.measure(null, mm);
                    cur.headerItem = ne;

                    continue;
                }
                Size nb = ne.measure(null, mm);
                cur.sizes.add(nb);
                cells.add(ne);
                if (cur.sizes.size() <= 1) {
                    cur.totalLength += startMargin;
                } else {
                    cur.totalLength += columnGap;
                }
                cur.totalLength += nb.height;

                // Only label and value cells count toward the side widths; a title's width does
                // not.
                if (qs.type == 1) {
                    cur.leftWidth = Math.max(cur.leftWidth, nb.width);
                } else if (qs.type == 2) {
                    cur.rightWidth = Math.max(cur.rightWidth, nb.width);
                }
            }
        }

        for (Row qw : rows) {
            if (qw.headerSize != null) {
                // The header sits to the left of the labels, so it widens the label side: left 40,
                // margin 5 and header 30 give 75.
                qw.leftWidth = qw.leftWidth + labelMargin + qw.headerSize.width;
            }
        }

        // Algorithm is to increase number of columns until a columns can no longer fit in the bounds.width
        int cols = 1;
        int rowsPerCol = 0;

        List<ColumnSlot> columnSizes = new ArrayList<ColumnSlot>();

        for (int pass = 0; pass != columnSizes.size(); pass++) {
            columnSizes.add(new ColumnSlot());
        }

        // Each trial deals sections round-robin into colCount columns, in bands, and fails once a
        // band's width exceeds the inner width. The last trial that passes sets cols, and the
        // search stops early once all sections fit in a single band. If the 2-column trial fails,
        // cols stays 1. Example: three narrow sections pass with 2 columns (two bands) and then
        // with 3 (one band), giving cols 3.
        for (int colCount = 2; colCount < 20; colCount++) {
            for (int x = 0; x != columnSizes.size(); x++) {
                columnSizes.get(x).leftWidth = 0;
                columnSizes.get(x).rightWidth = 0;
            }
            while (columnSizes.size() < colCount) {
                columnSizes.add(new ColumnSlot());
            }

            boolean works = true;
            int col = 0;
            int rc = 0;
            int x = 0;
            int colsUsed = 1;
            for (int i2 = 0; i2 < rows.size(); i2++) {
                Row qw = rows.get(i2);
                if (col != 0) {
                    x += rowSpacing;
                }

                if (i2 != 0 && col == 0) {
                    colsUsed++;
                }

                rc = Math.max(rc, col);

                ColumnSlot qv = columnSizes.get(col);
                qv.leftWidth = Math.max(qv.leftWidth, qw.leftWidth);
                qv.rightWidth = Math.max(qv.rightWidth, qw.rightWidth);

                x += qv.leftWidth + gutter + qv.rightWidth;

                if (x > bounds.width) {
                    works = false;
                    break;
                } else {
                    col++;
                    if (col == colCount) {
                        col = 0;
                        x = 0;
                    }
                }
            }

            if (!works) {
                break;
            } else {
                cols = rc + 1;
                if (colsUsed == 1) {
                    break;
                }
            }
        }

        // Recomputes the widths for the chosen count only; the first trial created at least two
        // slots, so get(col) stays in range.
        for (ColumnSlot qv : columnSizes) {
            qv.leftWidth = 0;
            qv.rightWidth = 0;
        }

        int col = 0;
        for (int pass = 0; pass != rows.size(); pass++) {
            Row qw = rows.get(pass);
            ColumnSlot qv = columnSizes.get(col);
            qv.leftWidth = Math.max(qv.leftWidth, qw.leftWidth);
            qv.rightWidth = Math.max(qv.rightWidth, qw.rightWidth);

            col++;
            if (col == cols) {
                col = 0;
            }
        }

        int[] ty = new int[cols];
        for (int pass = 0; pass != ty.length; pass++) {
            ty[pass] = bounds.y;
        }

        int linkIndex = 0;
        int row = 0;
        int col2 = 0;

        int startX = bounds.x;
        while (row < rows.size()) {
            Row qw = rows.get(row++);
            int y = ty[col2];
            ColumnSlot qv = columnSizes.get(col2);
            int columnWidth = qv.leftWidth + gutter + qv.rightWidth;
            // The gutter is centered on cx: with startX 0, left width 80 and gutter 10, cx is 85,
            // labels end at 80 and values start at 90.
            int cx = startX + qv.leftWidth + gutter / 2;
            int leftX = cx - gutter / 2;
            int rightX = cx + gutter / 2;

            int labelBoxY = -1;

            for (int pass = 0; pass < qw.sizes.size(); pass++) {
                Widget ne = cells.get(qw.startIndex + pass);
                LayoutConstraint qs = (LayoutConstraint) ne.getLayoutData();
                Size nb = qw.sizes.get(pass);

                if (qs.type == 3) {

                    // A title spans the full column width, and the header goes directly below it
                    // at the left edge. y then skips only spacing, not the header's height, so the
                    // pairs start beside the header.
                    ne.setBounds(startX, y, columnWidth, nb.height);
                    y += nb.height;

                    if (qw.headerItem != null) {
                        qw.headerItem.setBounds(startX, y, qw.headerSize.width, qw.headerSize.height);
                    }
                    y += spacing;

                } else if (qs.type == 1 || qs.type == 2) {
                    Size nb1 = nb;

                    Widget ne2;
                    // A label or value cell takes the following cell as its partner; a cell left
                    // without a partner ends placement for this section.
                    if (pass + 1 == qw.sizes.size()) {
                        log("ooops");
                        break;
                    }
                    pass++;

                    ne2 = cells.get(qw.startIndex + pass);
                    Size nb2 = qw.sizes.get(pass);

                    if (labelBoxY == -1) {
                        labelBoxY = y;
                    }

                    // Each cell is centered vertically in the taller of the two: a label 12 high
                    // beside a value 20 high is placed 4 lower.
                    int ih = Math.max(nb1.height, nb2.height);

                    int labelWidth = nb1.width;
                    int leftXPos = leftX;

                    int ltx = leftXPos - labelWidth;
                    ne.setBounds(ltx, y + (ih - nb1.height) / 2, nb1.width, nb1.height);

                    ne2.setBounds(rightX, y + (ih - nb2.height) / 2, nb2.width, nb2.height);

                    // Connectors are used in order across all sections, so links needs at least
                    // one entry for each pair.
                    if (links != null) {
                        Connector cc = links.get(linkIndex++);
                        cc.bounds = new Rect(startX, y, columnWidth, nb2.height);
                    }
                    y += nb2.height + columnGap;

                }
            }
            // A header taller than its pairs moves the section's end down to the header's bottom.
            if (qw.headerItem != null && y - labelBoxY < qw.headerSize.height) {
                y = labelBoxY + qw.headerSize.height;
            }

            int ypos = y;
            // The next section in this column starts startMargin below this one; after the last
            // column, x wraps back to the left edge.
            ty[col2] = ypos + startMargin;
            col2++;
            if (col2 == cols) {
                col2 = 0;
                startX = bounds.x;
            } else {
                startX += rowSpacing + columnWidth;
            }
        }

        // Every child lays out its own contents, including disabled ones that received no new
        // bounds.
        for (Widget ne : items) {
            ne.layout(mm);
        }
    }

    public List<Connector> getLinks() {
        return links;
    }

    public void setLinks(List<Connector> links) {
        this.links = links;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getColumnGap() {
        return columnGap;
    }

    public void setColumnGap(int columnGap) {
        this.columnGap = columnGap;
    }

    public int getStartMargin() {
        return startMargin;
    }

    public void setStartMargin(int startMargin) {
        this.startMargin = startMargin;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getGutter() {
        return gutter;
    }

    public void setGutter(int gutter) {
        this.gutter = gutter;
    }

    public int getRowSpacing() {
        return rowSpacing;
    }

    public void setRowSpacing(int rowSpacing) {
        this.rowSpacing = rowSpacing;
    }

    public int getLabelMargin() {
        return labelMargin;
    }

    public void setLabelMargin(int labelMargin) {
        this.labelMargin = labelMargin;
    }
}
