/*
 * One laid-out grid row: its slots, its bounds, and whether a separator follows it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CellRow {
	public List<CellSlot> slots = new ArrayList<CellSlot>();
	public Rect bounds;
	public boolean spaced;
	
	protected CellRow() {
		
	}
}
