/*
 * Describes one skin patch: its name, its bounds and size, and the margins that frame its
 * stretchable middle. outset and inset convert between an inner rect and the full patch rect, and
 * addMarginToSize does the same for a size.
 */
package unnamed;

public class SkinImage {
	public String name;
	public Rect bounds = new Rect();
	public Size size = new Size(0,0);
	public Margins margin = new Margins();
	public boolean enabled = true;

	@Override
	public String toString() {
		return name;
	}
	
	public Rect outset(Rect rect) {
		// Moves the origin up and left by the left and top margins and grows the size by
		// getHorizontal and getVertical; inset undoes it.
		return new Rect(rect.x - margin.left,
						rect.y - margin.top,
						rect.width + margin.getHorizontal(),
						rect.height + margin.getVertical());
	}

	public Size addMarginToSize(Size size) {
		// Example: 100 by 50 with margins 8, 4, 8, 4 (left, top, right, bottom) gives 116 by 58.
		return new Size(size.width + margin.left + margin.right,
				   size.height + margin.top + margin.bottom);
	}

	public Rect inset(Rect rect) {
		return new Rect(rect.x + margin.left,
						rect.y + margin.top,
						rect.width - margin.getHorizontal(),
						rect.height - margin.getVertical());		
	}
}
