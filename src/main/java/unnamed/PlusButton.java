package unnamed;

public class PlusButton extends ButtonWidget {

	public static final IntSize SIZE = new IntSize(20, 21);

	/**
	 * Image paths are fields so subclasses can swap artwork without overriding draw.
	 */
	protected String upImage = "artwork/plus_button_up.png";

	protected String overImage = "artwork/plus_button_over.png";

	protected String downImage = "artwork/plus_button_down.png";

	public PlusButton() {
	}

	public PlusButton(Action action) {
		if (action != null) {
			addActionListener(action);
		}
	}

	@Override
	public IntSize measure(IntSize avail, Graphics2 graphics) {
		return SIZE;
	}

	@Override
	public void draw(Graphics2 graphics) {
		graphics.setColor(Color2.WHITE);
		String imageUrl = upImage;
		if (pressed) {
			imageUrl = downImage;
		} else if (hovered) {
			imageUrl = overImage;
		}
		// Always draws at SIZE regardless of the assigned bounds.
		graphics.drawLabelBox(imageUrl, bounds.x, bounds.y, SIZE.width, SIZE.height);
	}
}
