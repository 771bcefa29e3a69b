package unnamed;

/**
 * Fixed-size button drawn from up, over or down images.
 */
public class MinusButton extends ButtonWidget {
	public static final IntSize SIZE = new IntSize(20, 21);
	
	protected String upImage = "artwork/minus_button_up.png";
	protected String overImage = "artwork/minus_button_over.png";
	protected String downImage = "artwork/minus_button_down.png";
	
	public MinusButton() {
		
	}
	
	public MinusButton(Action action) {
		if (action != null) {
			this.addActionListener(action);
		}
	}

	@Override
	public IntSize measure(IntSize size, Graphics2 graphics) {
		// Always the fixed size, regardless of the space available.
		return SIZE;
	}
	
	@Override
	public void draw(Graphics2 gfx) {
		gfx.setColor(Color2.WHITE);
		String image = upImage;
		// Pressed takes priority over hovered.
		if (pressed) {
			image = downImage;
		}
		else if (hovered) {
			image = overImage;
		}
		gfx.drawLabelBox(image, bounds.x, bounds.y, SIZE.width, SIZE.height);
		
	}
}
