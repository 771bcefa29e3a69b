/*
 * Draws a caption on a light grey background with a bottom border line, optionally followed by a
 * child widget on the same row. measure stores the text width and the child's size in fields that
 * layout and draw later read, so measure has to run before either of them. draw lays out first
 * when needsLayout is set, fills the bounds, and draws the text vertically centred. It then draws
 * the child clipped to the label and finishes with the border.
 */
package unnamed;

public class Label extends Widget {

	protected Margins margin = new Margins();

	protected int marginTop = 0;
	protected int marginBottom = 0;
	protected int padding = 3;

	protected GLColor textColor = new GLColor(0.1f, 0.1f, 0.1f);
	protected GLColor borderColor = GLColor.fromRgb(0xB2B2B2);
	protected GLColor shadowColor = new GLColor(0.3f, 0.3f, 0.3f);
	protected int fontSize = 3;
	protected String text;
	protected Widget child;
	protected Size childSize;
	protected int textX;

	public Label(String text) {
		this.text = text;
	}

	public Label(String text, Widget child) {
		this.text = text;
		this.child = child;
	}

	@Override
	public Size measure(Size size, GLPainter graphics) {

		graphics.setFontIndex(fontSize);

		Size textSize = graphics.measureTextBox(text);

		textX = textSize.width;

		if (child != null) {
			childSize = child.measure(null, graphics);
			textSize.width += childSize.width;
			textSize.height = Math.max(textSize.height, childSize.height);
		}

		// Height grows by both vertical margins and by padding on each side; with the default
		// padding of 3 and zero margins, a 12-pixel text box becomes 18.
		textSize.height += (marginTop + marginBottom + padding * 2);

		return textSize.withPadding(margin);

	}

	@Override
	public void layout(GLPainter graphics) {
		needsLayout = false;
		if (child != null && bounds != null) {
			Rect inner = bounds.inset(margin);
			// The child starts textX pixels right of the offset inner x and sits padding pixels
			// below the top. It keeps its measured height and takes the bounds width minus the
			// text width.
			child.setBounds(
				inner.getOffsetX(textX + childSize.width) + textX,
				bounds.y + padding,
				bounds.width - textX,
				childSize.height
			);
		}
	}

	@Override
	public void draw(GLPainter graphics) {

		if (needsLayout)
			layout(graphics);

		graphics.setColor(GLColor.fromRgb(0xEAEAEA));

		graphics.fillRectFromClip(bounds);

		Rect inner = bounds.inset(margin);
		int textHeight = inner.height - marginBottom - marginTop;

		graphics.setColor(textColor);

		graphics.setFontIndex(fontSize);

		graphics.drawTextCenteredY(
			text,
			inner.getOffsetX(textX + (child != null ? childSize.width : 0)),
			inner.y,
			textHeight
		);

		if (child != null) {
			// The current clip is saved and restored, so the child cannot paint outside the label
			// and later drawing keeps the earlier clip.
			Rect clip = graphics.getClipRect();
			graphics.intersectClip(bounds);
			child.draw(graphics);
			graphics.restoreClip(clip);
		}

		// bottom border line
		graphics.setColor(borderColor);
		graphics.drawPolyline(new int[] {
			inner.x,
			inner.getBottom(),
			inner.getRight(),
			inner.getBottom()
		});

	}

	public Margins getMargin() {
		return margin;
	}

	public void setMargin(Margins margin) {
		this.margin = margin;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getPadding() {
		return fontSize;
	}

	public void setPadding(int fontSize) {
		this.fontSize = fontSize;
	}
}
