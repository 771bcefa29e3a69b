/*
 * Draws a fixed 32 by 32 button whose 62 by 62 artwork starts 7 pixels up and left of the bounds,
 * so it overhangs them on every side. Pressed artwork wins over hover artwork, and a label, when
 * set, is centered on the bounds. A click listener is registered only when a non-null one is
 * passed.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

public class PinButton extends ButtonWidget {

	public static final Size SIZE = new Size(32, 32);
	public static final Size IMAGE_SIZE = new Size(62, 62);
	public static final Point LABEL_OFFSET = new Point(23, 23);
	public static final Point IMAGE_OFFSET = new Point(-7, -7);

	protected String label;
	protected Point labelOffset;

	public PinButton() {
	}

	public PinButton(String label, ActionListener action) {
		this.label = label;
		if (action != null) {
			addActionListener(action);
		}
	}

	public PinButton(String label, Point labelOffset, ActionListener action) {
		this.label = label;
		this.labelOffset = labelOffset;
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
		int boxX = IMAGE_OFFSET.x;
		int boxY = IMAGE_OFFSET.y;
		String imageUrl = "artwork/pin_button_normal.png";
		graphics.setColor(GLColor.WHITE);
		if (pressed) {
			imageUrl = "artwork/pin_button_pressed.png";
			// Pressing moves the image, and through x and y below also the label, 2 pixels right
			// and down.
			boxX += 2;
			boxY += 2;
		} else if (hovered) {
			imageUrl = "artwork/pin_button_hi.png";
		}
		Rect r = bounds;
		graphics.drawLabelBox(imageUrl, r.x + boxX, r.y + boxY, IMAGE_SIZE.width, IMAGE_SIZE.height);
		if (label != null) {
			Size txtSize = graphics.measureLabel(label);
			// x and y keep only the press shift (0 or 2) plus labelOffset; pressed with
			// labelOffset (3, 0) gives x = -5 + 7 + 3 = 5.
			int x = boxX - IMAGE_OFFSET.x;
			int y = boxY - IMAGE_OFFSET.y;
			if (labelOffset != null) {
				x += labelOffset.x;
				y += labelOffset.y;
			}
			graphics.drawLabelBox(label, r.getCenterX() - txtSize.width / 2 + x, r.getCenterY() - txtSize.height / 2 + y,
					txtSize.width, txtSize.height);
		}
	}
}
