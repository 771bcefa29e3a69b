package unnamed;

/**
 * A label cut to a maximum width with an ellipsis, kept a padding away from its edges.
 */
public class TruncatingLabel extends SimpleLabel {
    private final int padding;

    public TruncatingLabel(String text, int padding, int maxWidth) {
        super(text);
        this.padding = padding;
        setMaxWidth(maxWidth);
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        Size size = super.measure(constraint, g);
        return new Size(size.width + 2 * padding, size.height + 2 * padding);
    }

    @Override
    public void draw(GLPainter g) {
        g.setFontIndex(fontSize);
        g.setColor(color);
        String shown = g.truncateText(text, bounds.width - 2 * padding, "...");
        g.drawTextCenteredY(shown, bounds.x + padding, bounds.y, bounds.height);
    }
}
