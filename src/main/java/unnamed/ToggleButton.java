/*
 * Fixed 16×16 button that draws one of three images for its up, hover and pressed states.
 * setExpanded swaps which set of three paths those states use, so the picture changes on the next
 * draw without any separate flag.
 */
package unnamed;

public class ToggleButton extends ButtonWidget {

	public static final Size ICON_SIZE = new Size(16, 16);

	protected String collapsedUpImage = "artwork/ubntnew_toggle_button_collapsed_up.png";
	protected String collapsedOverImage = "artwork/ubntnew_toggle_button_collapsed_over.png";
	protected String collapsedDownImage = "artwork/ubntnew_toggle_button_collapsed_down.png";

	protected String expandedUpImage = "artwork/ubntnew_toggle_button_expanded_up.png";
	protected String expandedOverImage = "artwork/ubntnew_toggle_button_expanded_over.png";
	protected String expandedDownImage = "artwork/ubntnew_toggle_button_expanded_down.png";

	/**
	 * Starts with the collapsed set. Fields initialise in declaration order, so the collapsed
	 * paths already hold values here.
	 */
	protected String upImage = collapsedUpImage;
	protected String overImage = collapsedOverImage;
	protected String downImage = collapsedDownImage;

	public ToggleButton() {
	}

	public ToggleButton(ActionListener action) {
		if (action != null)
			addActionListener(action);
	}

	@Override
	public Size measure(Size size, GLPainter graphics) {
		return ICON_SIZE;
	}

	@Override
	public void draw(GLPainter graphics) {

		graphics.setColor(GLColor.WHITE);

		String image = upImage;
		// Pressed takes priority over hovered, so a button both pressed and hovered shows the down
		// image.
		if (pressed)
			image = downImage;
		else if (hovered)
			image = overImage;

		graphics.drawLabelBox(image, bounds.x, bounds.y, ICON_SIZE.width, ICON_SIZE.height);

	}

	public void setExpanded(boolean expanded) {
		if (expanded) {
			upImage = expandedUpImage;
			overImage = expandedOverImage;
			downImage = expandedDownImage;
		}
		else {
			upImage = collapsedUpImage;
			overImage = collapsedOverImage;
			downImage = collapsedDownImage;
		}
	}

}
