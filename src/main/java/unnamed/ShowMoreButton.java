/*
 * Fixed 27×20 button whose image depends on its expanded flag and on the pressed and hovered state
 * inherited from ButtonWidget. When disabled, it draws nothing at all.
 */
package unnamed;

public class ShowMoreButton extends ButtonWidget {

	public static final Size ICON_SIZE = new Size(27, 20);

	private boolean expanded = false;

	protected String showMoreUpImage = "artwork/details_show_more_up.png";
	protected String showMoreOverImage = "artwork/details_show_more_over.png";
	protected String showMoreDownImage = "artwork/details_show_more_down.png";

	protected String showLessUpImage = "artwork/details_show_less_up.png";
	protected String showLessOverImage = "artwork/details_show_less_over.png";
	protected String showLessDownImage = "artwork/details_show_less_down.png";

	public ShowMoreButton() {
	}

	public ShowMoreButton(ActionListener action) {
		if (action != null)
			addActionListener(action);
	}

	@Override
	public Size measure(Size size, GLPainter graphics) {
		return ICON_SIZE;
	}

	@Override
	public void draw(GLPainter graphics) {

		if (!isEnabled())
			return;

		graphics.setColor(GLColor.WHITE);

		// The collapsed up image is the default; pressed is checked before hovered, so a button in
		// both states shows the down image.
		String image = showLessUpImage;

		// When expanded, the "more" images are used for the same up, over and down states.
		if (expanded) {
			image = showMoreUpImage;
			if (pressed)
				image = showMoreDownImage;
			else if (hovered)
				image = showMoreOverImage;
		}
		else if (pressed) {
			image = showLessDownImage;
		}
		else if (hovered) {
			image = showLessOverImage;
		}

		// The image is drawn at ICON_SIZE, whatever the width and height of the bounds.
		graphics.drawLabelBox(image, bounds.x, bounds.y, ICON_SIZE.width, ICON_SIZE.height);

	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isExpanded() {
		return expanded;
	}
}
