package unnamed;

/**
 * One line of text in a font and colour, vertically centred in its bounds.
 */
public class TextLabel2 extends Widget {
    protected String text = "";
    protected GLColor color = GLColor.BLACK;
    protected int fontSize = 2;
    protected int maxWidth = -1;
    protected int style;

    public TextLabel2() {
    }

    public TextLabel2(String text) {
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

    public TextLabel2 setText(String text) {
        this.text = text == null ? "" : text;
        markNeedsLayout();
        invalidateView();
        return this;
    }

    public GLColor getColor() {
        return color;
    }

    public TextLabel2 setColor(GLColor color) {
        this.color = color;
        return this;
    }

    public TextLabel2 setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextLabel2 setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public TextLabel2 setStyle(int style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        return super.toString() + " '" + text + "'";
    }
}
