/*
 * Property view for a table column that adds a width and a sort state to PropView's field settings
 * and persists both after the inherited data.
 */
package com.alvavia.ac.model.viewitems;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;

public class ColPropView extends PropView {
    public static final int NO_SORT = 0;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 2;

    public ColPropView() {
        super();
    }

    @Override
    public void reset() {
        super.reset();
        // Only the width is reset here; sort keeps its current value.
        columnWidth = 100;
    }

    public ColPropView(String name, int columnWidth) {
        super(name);
        this.columnWidth = columnWidth;
    }

    /**
     * Only reading is handled here. setProperty is not overridden, so "columnWidth" and "sort" set
     * through PropView fall to ItemView, where they are ignored apart from the recomputed
     * expression.
     */
    @Override
    public Object getProperty(String propType) {
        if (propType.equals("columnWidth")) {
            return columnWidth;
        } else if (propType.equals("sort")) {
            // Any value other than NO_SORT or SORT_ASC reads as descending, so both 2 and 7 give
            // "descending".
            return sort == NO_SORT ? "" : (sort == SORT_ASC ? "ascending" : "descending");
        } else {
            return super.getProperty(propType);
        }
    }

    public ColPropView(String name, String iface, String avgPeriod, int columnWidth) {
        super(name, iface, avgPeriod);
        this.columnWidth = columnWidth;
    }

    @Expose
    public int columnWidth;

    @Expose
    public int sort = NO_SORT;

    public void saveAsBinary(BinaryCodec s) {
        super.saveAsBinary(s);
        // loadFromBinary reads these back with the same 20 and 21.
        s.writeInt(columnWidth, 20);
        s.writeInt(sort, 21);
    }

    public void loadFromBinary(BinaryCodec s) {
        super.loadFromBinary(s);
        this.columnWidth = s.readInt(20);
        this.sort = s.readInt(21);
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public int getSort() {
        return sort;
    }

    public ColPropView setSort(int sort) {
        this.sort = sort;
        return this;
    }


}
