package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Preview of the current nine-patch: the image is drawn stretched into a box whose size goes from
 * the image size (scale 0) to the whole panel (scale 1). The stretchable area is the patch's
 * bounds; its content area, the image less the margins, can be highlighted.
 */
@SuppressWarnings("serial")
public class NineSlicePanel extends JPanel {
	private static final int PADDING = 20;
	private static final Color CONTENT_COLOR = new Color(128, 255, 128);

	protected SkinImage settings;
	protected BufferedImage image;
	protected double scale;
	protected boolean highlighted;
	protected Rect target;

	public void setSettings(SkinImage settings) {
		this.settings = settings;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Computes the box the patch is stretched into, centred in the panel. Never smaller than the
	 * image's fixed border parts.
	 */
	public void layoutRegions() {
		if (image == null || settings == null) {
			target = null;
			return;
		}
		int availableWidth = Math.max(image.getWidth(), getWidth() - 2 * PADDING);
		int availableHeight = Math.max(image.getHeight(), getHeight() - 2 * PADDING);
		int width = image.getWidth() + (int) ((availableWidth - image.getWidth()) * scale);
		int height = image.getHeight() + (int) ((availableHeight - image.getHeight()) * scale);
		target = new Rect((getWidth() - width) / 2, (getHeight() - height) / 2, width, height);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		layoutRegions();
		if (target == null) {
			return;
		}
		Rect center = settings.bounds;
		int[] srcX = { 0, center.x, center.getRight(), image.getWidth() };
		int[] srcY = { 0, center.y, center.getBottom(), image.getHeight() };
		int rightPart = image.getWidth() - center.getRight();
		int bottomPart = image.getHeight() - center.getBottom();
		int[] dstX = { target.x, target.x + center.x, target.getRight() - rightPart, target.getRight() };
		int[] dstY = { target.y, target.y + center.y, target.getBottom() - bottomPart, target.getBottom() };
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				// Without opaque content the centre piece is left out.
				if (row == 1 && col == 1 && !settings.enabled) {
					continue;
				}
				g.drawImage(image, dstX[col], dstY[row], dstX[col + 1], dstY[row + 1], srcX[col], srcY[row],
						srcX[col + 1], srcY[row + 1], null);
			}
		}
		if (highlighted) {
			Rect content = settings.inset(target);
			g.setColor(CONTENT_COLOR);
			g.drawRect(content.x, content.y, content.width, content.height);
		}
	}
}
