/*
 * Shows the text of one PropertyHolder key, cached and reread at most once per step of
 * TimeUtil.currentTimestamp. measure and draw both read through getCurrentText, and each reread
 * asks the parent, if there is one, for a new layout, since the text and its size may have
 * changed.
 */
package unnamed;

public class PropertyTextWidget extends Widget {

	private static final int DEFAULT_FONT_STYLE = 1;
	private int fontStyle = 2;
	private GLColor textColor = GLColor.BLACK;

	private String text = "";
	private int refreshTick;
	private PropertyHolder properties;
	private String propertyKey;
	private String alternateText;
	private GLColor alternateColor;

	public PropertyTextWidget(PropertyHolder properties, String propertyKey) {
		this.properties = properties;
		this.propertyKey = propertyKey;
		reloadText();
	}

	public PropertyTextWidget(PropertyHolder properties, String propertyKey, int fontStyle, GLColor textColor) {
		this(properties, propertyKey);
		reloadText();
		this.fontStyle = fontStyle;
		this.textColor = textColor;
	}

	@Override
	public Size measure(Size avail, GLPainter graphics) {
		graphics.setFontIndex(fontStyle);
		return graphics.measureTextBox(getCurrentText());
	}

	@Override
	public void draw(GLPainter graphics) {
		String txt = getCurrentText();
		graphics.setFontIndex(fontStyle);
		// alternateColor is used whenever alternateText is set and differs from the current text;
		// a match keeps textColor.
		if (alternateText != null && !alternateText.equals(txt)) {
			graphics.setColor(alternateColor);
		} else {
			graphics.setColor(textColor);
		}
		graphics.drawText(getCurrentText(), bounds.x, bounds.y);
	}

	private String getCurrentText() {
		// A reload at timestamp 100 sets refreshTick to 101, so calls at 100 reuse the cached text
		// and the first call at 101 or later reads the property again.
		if (TimeUtil.currentTimestamp >= refreshTick) {
			reloadText();
		}
		return text;
	}

	private void reloadText() {
		text = properties.getPropertyAsText(propertyKey);
		refreshTick = TimeUtil.currentTimestamp + 1;
		if (parent != null) {
			parent.markNeedsLayout();
		}
	}

	public PropertyTextWidget setAlternate(String text, GLColor color) {
		this.alternateText = text;
		this.alternateColor = color;
		return this;
	}
}
