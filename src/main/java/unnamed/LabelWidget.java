package unnamed;

/**
 * Panel with a gradient title strip of `height` pixels above its content.
 */
public class LabelWidget extends Panel {
	protected String text;
	protected int height = 20;
	protected int indent = 10;	
	protected Margins textBounds;
	protected GLColor backgroundColor;
	protected GLColor fillColor = new GLColor(0.9f, 0.9f, 0.9f);
	protected GLColor borderColor = new GLColor(0.2f, 0.2f, 0.2f);
	protected GLColor textColor = GLColor.WHITE;


	public LabelWidget(String text) {
		this.text = text;
	}	

	@Override
	public void draw(GLPainter painter) {	
		// The background fills only the area below the title strip, because getSizeHint insets the
		// top by `height`.
		if(backgroundColor != null) {
			painter.setColor(backgroundColor);
			painter.fillRectFromClip(bounds.inset(getSizeHint()));
		}
		super.draw(painter);		
		// The strip is painted after super.draw, so it covers any child that overlaps the top
		// `height` pixels.
		painter.fillGradientRect(new Bounds(bounds.x, bounds.y, bounds.width, height), fillColor, borderColor);
		if(text != null) {			
			painter.setColor(textColor);
			painter.drawTextCenteredY(text, bounds.x + indent, bounds.y, height );
		}					
	}
	
	@Override
	public Margins getSizeHint() {
		// The margins are built once and cached, so a later setHeight does not change the
		// background inset.
		if (textBounds == null)
			textBounds = new Margins(height, 0, 0, 0);
		return textBounds;
	}

	public GLColor createPlaceholder() {
		return backgroundColor;
	}

	public void setBackgroundColor(GLColor backgroundColor) {
		this.backgroundColor = backgroundColor;		
	}

	public String indexInParent() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}	

	public int getHeight3() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public GLColor getFillColor() {
		return fillColor;
	}

	public void setFillColor(GLColor fillColor) {
		this.fillColor = fillColor;
	}

	public GLColor getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(GLColor borderColor) {
		this.borderColor = borderColor;
	}

	public int getIndent() {
		return indent;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}

	public GLColor getTextColor() {
		return textColor;
	}

	public void setTextColor(GLColor textColor) {
		this.textColor = textColor;
	}
}
