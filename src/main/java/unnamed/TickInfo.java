/*
 * One axis tick computed by ChartAxis.drawBackground: its label and text width, with text and line
 * heights measured up from the bottom edge.
 */
package unnamed;

class TickInfo {
    public String label;
    public int textWidth;
    public int textY;
    public int lineY;

    @Override
    public String toString() {
        return "TickInfo [label="+label+"," +
                " tw=" + textWidth + "," +
                " ty=" + textY + "," +
                " lineY=" + lineY +
                "]";
    }
}
