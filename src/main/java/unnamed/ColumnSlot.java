/*
 * Holds, for one column of sections in TableLayout, the widest left and right cell widths.
 */
package unnamed;

class ColumnSlot {

    int rightWidth;
    int leftWidth;
    int spare;
}
