/*
 * Draws a button as one of two images, one while pressed and one otherwise, with an optional text
 * label centred on top. While pressed, the image is shifted right and down by pinOffset pixels,
 * which defaults to 0. Its preferred size is taken from the unpressed image alone.
 */
package unnamed;

public class SmallPinButton extends ButtonWidget
{
	protected String pinDownImage = "artwork/very_small_pin_down.png";
	protected String pinUpImage = "artwork/very_small_pin_up.png";
	protected int pinOffset = 0;
	protected String label;
	
	public SmallPinButton()
	{
	}

	public SmallPinButton(String label)
	{
		this.label = label;
	}

	public SmallPinButton(String label, ActionListener listener)
	{
		this.label = label;
		addActionListener(listener);
	}

	@Override
	public void draw(GLPainter g)
	{
		g.setColor(GLColor.WHITE);
		int offset = (pressed ? pinOffset : 0);
		g.drawLabel(pressed ? pinDownImage : pinUpImage, bounds.x + offset, bounds.y + offset);
		int tx = pressed ? 0 : 0;
		int ty = pressed ? 0 : 0;
		if (label != null)
	        g.drawLabelSized(label, bounds.getCenterX() + tx, bounds.getCenterY() + ty);
	}
	
	@Override
	public Size measure(Size constraint, GLPainter g)
	{
		return g.measureLabel(pinUpImage);
	}
	
	public String getPinDownImage() { return pinDownImage; }
	public void setPinDownImage(String pinDownImage) { this.pinDownImage = pinDownImage; }
	
	public String getPinUpImage() { return pinUpImage; }
	public void setPinUpImage(String pinUpImage) { this.pinUpImage = pinUpImage; }

	/**
	 * Uses one image for both states, so pressing changes only the pinOffset shift.
	 */
	public void setPinImages(String pinImage) { this.pinDownImage = this.pinUpImage = pinImage; }
	
	public int getPinOffset() { return pinOffset; }
	public void setPinOffset(int pinOffset) { this.pinOffset = pinOffset; }
}
