/*
 * Fixed 20 by 21 button drawn from one of three images, chosen by press and hover state.
 */
package unnamed;

public class MinusButton extends ButtonWidget {
	public static final Size SIZE = new Size(20, 21);
	
	protected String upImage = "artwork/minus_button_up.png";
	protected String overImage = "artwork/minus_button_over.png";
	protected String downImage = "artwork/minus_button_down.png";
	
	public MinusButton() {
		
	}
	
	/**
	 * A null action adds no listener.
	 */
	public MinusButton(ActionListener action) {
		if (action != null) {
			this.addActionListener(action);
		}
	}

	@Override
	public Size measure(Size size, GLPainter graphics) {
		return SIZE;
	}
	
	@Override
	public void draw(GLPainter gfx) {
		gfx.setColor(GLColor.WHITE);
		String image = upImage;
		// The pressed state takes priority over hover.
		if (pressed) {
			image = downImage;
		}
		else if (hovered) {
			image = overImage;
		}
		// Always drawn at SIZE, whatever the size of its bounds.
		gfx.drawLabelBox(image, bounds.x, bounds.y, SIZE.width, SIZE.height);
		
	}
}
