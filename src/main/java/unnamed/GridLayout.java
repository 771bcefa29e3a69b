/*
 * Arranges child widgets in a grid, each child's cell and spans coming from the GridBagProps in
 * its layout data. computeSizes runs at the start of both measure and layoutChildren. It assigns
 * grid positions to children that lack them, fills default insets, and rebuilds columnWidths,
 * spanWidths and rowHeights from measured child sizes. layoutChildren then gives leftover
 * container space to one stretch column and one stretch row and places each child through
 * placeChild. These arrays and contentInsets are rebuilt on every pass and are only valid after
 * computeSizes.
 */
package unnamed;

import java.util.List;

public class GridLayout extends Layout {
    private Margins padding = new Margins(0, 0, 0, 0);
    private Margins cellMargin = new Margins(0, 0, 0, 0);

    /**
     * Padding plus the container's size-hint margins, recomputed by each computeSizes call.
     */
    private Margins contentInsets;
    /**
     * Column that takes leftover width, or -1 for none; the last child whose stretchMode asks for
     * one decides it.
     */
    private int expandColumn;
    private int expandRow;
    private int[] rowHeights;
    private int[] columnWidths;
    /**
     * Widest need of children spanning more than one column, indexed by their first column.
     */
    private int[] spanWidths;
    private boolean constrainToContainer;

    public GridLayout() {
    }

    public GridLayout(Margins padding, Margins cellMargin) {
        this.padding = padding;
        this.cellMargin = cellMargin;
    }

    @Override
    public Size measure(Size size, GLPainter painter) {
        computeSizes(this.container.getChildWidgets(), painter);

        int width = 0;
        for (int w : this.columnWidths) {
            width += w;
        }
        int height = 0;
        for (int rh : this.rowHeights) {
            height += rh;
        }
        // The total is the sum of the column widths and row heights plus the insets.
        return new Size(this.contentInsets.getHorizontal() + width, this.contentInsets.getVertical() + height);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void layoutChildren(GLPainter painter, List<Widget> children) {
        this.computeSizes(children, painter);

        int width = 0;
        for (int w : this.columnWidths) {
            width += w;
        }
        int height = 0;
        for (int rh : this.rowHeights) {
            height += rh;
        }

        Rect bounds = this.container.getBounds();
        if (bounds == null) {
            GridLayout.log("oooops");
        }

        if (this.expandColumn != -1) {
            // The stretch column absorbs the gap between container and grid: bounds width 300,
            // insets 20 and columns 100 and 80 give it 100 more. A narrower container makes this
            // negative and shrinks the column. Because computeSizes rebuilds the arrays, this
            // never accumulates across passes.
            this.columnWidths[this.expandColumn] += bounds.width - this.contentInsets.getHorizontal() - width;
        }

        if (this.expandRow != -1) {
            this.rowHeights[this.expandRow] += bounds.height - this.contentInsets.getVertical() - height;
        }

        if (bounds == null) {
            GridLayout.log("ooops");
        }

        // Each child goes to the cell of its column and row, so a row with fewer cells than
        // the others leaves the rest of its line empty.
        int[] rowY = new int[this.rowHeights.length];
        // Row tops are running sums of row heights, starting below the top inset.
        rowY[0] = bounds.y + this.contentInsets.top;
        for (int row = 1; row < rowY.length; ++row) {
            rowY[row] = rowY[row - 1] + this.rowHeights[row - 1];
        }
        for (Widget child : children) {
            GridBagProps props = (GridBagProps)child.getLayoutData();
            // x is the left inset plus every column before gridX, and the cell width sums the
            // columns the child spans.
            int x = bounds.x + this.contentInsets.left + this.sumRange(0, props.gridX);
            int cellWidth = this.sumRange(props.gridX, props.gridX + props.spanX);
            this.placeChild(child, x, rowY[props.gridY], cellWidth, this.rowHeights[props.gridY], painter);
        }
    }

    private void computeSizes(List<Widget> children, GLPainter painter) {
        this.contentInsets = new Margins(this.padding);
        Margins sizeHint = this.container.getSizeHint();
        if (sizeHint != null) {
            this.contentInsets = this.contentInsets.plus(sizeHint);
        }

        int column = 0;
        int row = 0;
        int maxColumn = 0;
        int maxRow = 0;
        boolean wrapPending = false;
        for (Widget child : children) {
            GridBagProps props = (GridBagProps)child.getLayoutData();

            if (props == null) {
                GridLayout.log("ooops");
            }

            // A child without a row takes the current one, moving to the next row's first column
            // when newRow is set or the previous child ended its row, unless the cursor is still
            // at row 0, column 0. The chosen values are written back into the props, so later
            // passes treat them as fixed positions.
            if (props.gridY < 0) {
                if ((props.newRow || wrapPending) && (column != 0 || row != 0)) {
                    ++row;
                    column = 0;
                }
                props.gridY = row;
            } else {
                row = props.gridY;
            }

            if (props.gridX < 0) {
                props.gridX = column;
            } else {
                column = props.gridX;
            }

            // Unset insets (-1) take the cell margin; note the crossed fields: insetLeft gets
            // the left margin and insetBottom gets the bottom margin.
            if (props.insetLeft == -1) {
                props.insetLeft = this.cellMargin.left;
            }
            if (props.insetRight == -1) {
                props.insetRight = this.cellMargin.right;
            }
            if (props.insetTop == -1) {
                props.insetTop = this.cellMargin.top;
            }
            if (props.insetBottom == -1) {
                props.insetBottom = this.cellMargin.bottom;
            }

            // maxColumn uses the last column each child spans, so every spanned column has a
            // column of its own.
            maxColumn = Math.max(maxColumn, props.gridX + Math.max(props.spanX, 1) - 1);
            maxRow = Math.max(maxRow, props.gridY);
            // The column cursor moves past the spanned columns, so the next auto-placed child
            // lands after this one.
            column += props.spanX;
            wrapPending = props.endsRow;
        }

        this.columnWidths = new int[maxColumn + 1];
        this.spanWidths = new int[maxColumn + 1];
        // The row count comes from the highest row used by any child.
        this.rowHeights = new int[maxRow + 1];
        this.expandColumn = -1;
        this.expandRow = -1;

        Size size = null;
        // With constrainToContainer on and bounds known, children are measured against the inset
        // container size; otherwise they get no size limit.
        if (this.constrainToContainer && this.container.getBounds() != null) {
            Rect bounds = this.container.getBounds().inset(this.contentInsets);
            size = new Size(bounds.width, bounds.height);
        }

        for (Widget child : children) {
            GridBagProps props = (GridBagProps)child.getLayoutData();
            Size childSize = child.measure(size, painter);

            // An overridden width or height replaces the measured value on that axis; a child
            // measuring to null counts as 10 by 10 either way.
            if (props.overridenWidth != null || props.overridenHeight != null) {
                if (childSize == null) {
                    childSize = new Size(10, 10);
                }
                childSize = new Size(props.overridenWidth != null ? props.overridenWidth : childSize.width, props.overridenHeight != null ? props.overridenHeight : childSize.height);
            }

            if (childSize == null) {
                childSize = new Size(10, 10);
            }
            props.prefSize = childSize;

            // Horizontal space is prefSize plus insetLeft and insetRight, matching how
            // placeChild offsets x by insetLeft.
            int width = props.prefSize.width + props.insetLeft + props.insetRight;
            int height = props.prefSize.height + props.insetTop + props.insetBottom;
            // Only single-column children set column widths directly; wider spans are settled once
            // all columns are known.
            if (props.spanX <= 1) {
                this.columnWidths[props.gridX] = Math.max(this.columnWidths[props.gridX], width);
            } else {
                this.spanWidths[props.gridX] = Math.max(this.spanWidths[props.gridX], width);
            }
            this.rowHeights[props.gridY] = Math.max(this.rowHeights[props.gridY], height);

            // Cases 1 and 2 mark the child's column or row to stretch, and case 3 marks both; a
            // later child overrides an earlier choice.
            switch (props.stretchMode) {
                case 1: {
                    this.expandColumn = props.gridX;
                    break;
                }
                case 2: {
                    this.expandRow = props.gridY;
                    break;
                }
                case 3: {
                    this.expandColumn = props.gridX;
                    this.expandRow = props.gridY;
                }
            }
        }

        // A spanning child needing more than its columns give puts the shortfall into its last
        // spanned column: a 150-wide child over columns 60 and 50 adds 40 to the second.
        for (Widget child : children) {
            int spanWidth;
            GridBagProps props = (GridBagProps)child.getLayoutData();
            if (this.spanWidths[props.gridX] <= 0 || props.spanX <= 1) continue;

            spanWidth = this.spanWidths[props.gridX];
            int sum = this.sumRange(props.gridX, props.gridX + props.spanX);
            if (this.spanWidths[props.gridX] <= sum) continue;
            int extra = this.spanWidths[props.gridX] - sum;
            this.columnWidths[props.gridX + props.spanX - 1] = this.columnWidths[props.gridX + props.spanX - 1] + extra;
        }
    }

    /**
     * Sums columnWidths from the first index inclusive to the second exclusive; equal indices give
     * 0.
     */
    private int sumRange(int from, int to) {
        int sum = 0;
        for (int index = from; index != to; ++index) {
            sum += this.columnWidths[index];
        }
        return sum;
    }

    private void placeChild(Widget child, int x, int y, int cellWidth, int cellHeight, GLPainter painter) {
        int childY;
        int childX;
        GridBagProps props = (GridBagProps)child.getLayoutData();
        int width = props.prefSize.width;
        int height = props.prefSize.height;

        // Fill modes 1 and 3 stretch the child across the cell minus its left and right insets;
        // otherwise anchors 2, 6 and 8 align left, 1, 5 and 7 align right, and the rest centre.
        if (props.fillMode == 1 || props.fillMode == 3) {
            childX = x + props.insetLeft;
            width = cellWidth - (props.insetLeft + props.insetRight);
        } else {
            switch (props.anchor) {
                case 2:
                case 6:
                case 8: {
                    childX = x + props.insetLeft;
                    break;
                }
                case 1:
                case 5:
                case 7: {
                    childX = x + cellWidth - (width + props.insetRight);
                    break;
                }
                default: {
                    // Centring ignores the insets: cell width 100 and child width 60 put the child
                    // 20 past x.
                    childX = x + (cellWidth - width) / 2;
                }
            }
        }

        // Fill modes 2 and 3 stretch the height the same way; anchors 3, 5 and 6 align to the top
        // inset, 4, 7 and 8 to the bottom, and the rest centre.
        if (props.fillMode == 2 || props.fillMode == 3) {
            childY = y + props.insetTop;
            height = cellHeight - (props.insetTop + props.insetBottom);
        } else {
            switch (props.anchor) {
                case 5:
                case 6:
                case 3: {
                    childY = y + props.insetTop;
                    break;
                }
                case 7:
                case 8:
                case 4: {
                    childY = y + cellHeight - (height + props.insetBottom);
                    break;
                }
                default: {
                    childY = y + (cellHeight - height) / 2;
                }
            }
        }

        child.setBounds(new Rect(childX, childY, width, height));
        child.layout(painter);
    }

    public Margins getPadding() {
        return this.padding;
    }

    public GridLayout setPadding(Margins padding) {
        this.padding = padding;
        return this;
    }

    public Margins getCellMargin() {
        return this.cellMargin;
    }

    public GridLayout setCellMargin(Margins cellMargin) {
        this.cellMargin = cellMargin;
        return this;
    }

    public boolean isConstrainToContainer() {
        return this.constrainToContainer;
    }

    public void setConstrainToContainer(boolean constrainToContainer) {
        this.constrainToContainer = constrainToContainer;
    }
}
