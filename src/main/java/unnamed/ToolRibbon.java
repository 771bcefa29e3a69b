/*
 * Lays its children out left to right inside a nine-patch ribbon image, each one vertically
 * centred and separated by gap pixels. measure adds up the child widths, the gaps and the patch's
 * horizontal margins, and takes its height from the image. layout places the children within the
 * area RectMath derives from the image and bounds, and draw paints the ribbon before the children.
 */
package unnamed;

public class ToolRibbon extends ContainerWidget {

	protected String ribbonImage = "artwork/tool_ribbon_9.png";
	protected int gap = 10;

	@Override
	public void layout(GLPainter graphics) {

		Rect inner = RectMath.getInstance().applyTo(ribbonImage, bounds);

		int x = inner.x;
		int centerY = inner.getCenterY();

		for (int i = 0; i != children.size(); i++) {

			Widget child = children.get(i);

			// The gap goes only between children: three children 40 wide with gap 10 span 140.
			if (i != 0)
				x += gap;

			Size childSize = child.measure(null, graphics);
			child.setBounds(x, centerY - childSize.height / 2, childSize.width, childSize.height);
			child.layout(graphics);

			x += childSize.width;

		}

	}

	@Override
	public Size measure(Size size, GLPainter graphics) {

		SkinImage skin = RectMath.getInstance().getPatch(ribbonImage);

		int width = 0;

		for (int i = 0; i != children.size(); i++) {

			Widget child = children.get(i);

			if (i != 0)
				width += gap;

			width += child.measure(null, graphics).width;

		}

		width += skin.margin.getHorizontal();

		return new Size(width, graphics.measureLabel(ribbonImage).height);

	}

	@Override
	public void draw(GLPainter graphics) {
		if (needsLayout)
			layout(graphics);
		graphics.setColor(GLColor.WHITE);
		graphics.drawNinePatch(ribbonImage, bounds);
		super.draw(graphics);
	}

	public String getRibbonImage() {
		return ribbonImage;
	}

	public void setRibbonImage(String ribbonImage) {
		this.ribbonImage = ribbonImage;
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
	}
}
