package unnamed;

public class TextLabel extends ContainerWidget {

	private String text;

	public TextLabel(String text) {
		this.text = text;
	}
	
	@Override
	public void draw(Graphics2 graphics) {
		// Always white, regardless of any color set on the graphics earlier.
		graphics.setColor(Color2.WHITE);
		graphics.drawLabelInRect(text, bounds);
		super.draw(graphics);
	}

}
