package unnamed;

/**
 * One line of text in a font and colour, vertically centred in its bounds.
 */
public class SimpleLabel extends Widget {
    protected String text = "";
    protected GLColor color = GLColor.BLACK;
    protected int fontSize = 2;
    protected int maxWidth = -1;
    protected int style;

    public SimpleLabel() {
    }

    public SimpleLabel(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        g.setFontIndex(fontSize);
        Size size = g.measureTextBox(text);
        if (maxWidth > 0 && size.width > maxWidth) {
            size = new Size(maxWidth, size.height);
        }
        return size;
    }

    @Override
    public void draw(GLPainter g) {
        g.setFontIndex(fontSize);
        g.setColor(color);
        String shown = maxWidth > 0 ? g.truncateText(text, bounds.width, "...") : text;
        g.drawTextCenteredY(shown, bounds.x, bounds.y, bounds.height);
    }

    public String getText() {
        return text;
    }

    public SimpleLabel setText(String text) {
        this.text = text == null ? "" : text;
        markNeedsLayout();
        invalidateView();
        return this;
    }

    public GLColor getColor() {
        return color;
    }

    public SimpleLabel setColor(GLColor color) {
        this.color = color;
        return this;
    }

    public SimpleLabel setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public SimpleLabel setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public SimpleLabel setStyle(int style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + " '" + text + "'";
    }
}
