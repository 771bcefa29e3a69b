/*
 * One grid position, tying a child widget to its ribbon, row, bounds and separator flag.
 */
package unnamed;

public class CellSlot {
	public Widget cell;
	public Rect bounds;
	public CellRow row;
	public ToolRibbon control;
	public boolean spaced;
	
	protected CellSlot() {
		
	}
}
