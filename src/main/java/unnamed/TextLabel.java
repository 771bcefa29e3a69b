/*
 * Container that draws its text in white within its bounds before the inherited container drawing.
 */
package unnamed;

public class TextLabel extends ContainerWidget {

	private String text;

	public TextLabel(String text) {
		this.text = text;
	}
	
	@Override
	public void draw(GLPainter graphics) {
		graphics.setColor(GLColor.WHITE);
		graphics.drawLabelInRect(text, bounds);
		super.draw(graphics);
	}

}
