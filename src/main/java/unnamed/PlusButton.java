/*
 * Draws a fixed 20 by 21 button with up, over or down artwork, the pressed state winning over
 * hover; a listener is registered only if non-null.
 */
package unnamed;

public class PlusButton extends ButtonWidget {

	public static final Size SIZE = new Size(20, 21);

	/**
	 * Subclasses may reassign these paths; draw reads them on each call.
	 */
	protected String upImage = "artwork/plus_button_up.png";

	protected String overImage = "artwork/plus_button_over.png";

	protected String downImage = "artwork/plus_button_down.png";

	public PlusButton() {
	}

	public PlusButton(ActionListener action) {
		if (action != null) {
			addActionListener(action);
		}
	}

	@Override
	public Size measure(Size avail, GLPainter graphics) {
		return SIZE;
	}

	@Override
	public void draw(GLPainter graphics) {
		graphics.setColor(GLColor.WHITE);
		String imageUrl = upImage;
		if (pressed) {
			imageUrl = downImage;
		} else if (hovered) {
			imageUrl = overImage;
		}
		graphics.drawLabelBox(imageUrl, bounds.x, bounds.y, SIZE.width, SIZE.height);
	}
}
