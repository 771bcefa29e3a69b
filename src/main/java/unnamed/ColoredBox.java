package unnamed;

/**
 * A box of one colour and a fixed size, filled or only outlined; without a colour it draws
 * nothing and serves as a placeholder or spacer.
 */
public class ColoredBox extends Widget {

    protected GLColor color;
    protected boolean outline;
    protected Size size;

    public ColoredBox() {
    }

    public ColoredBox(GLColor color, boolean outline, Size size) {
        this.color = color;
        this.outline = outline;
        this.size = size;
    }

    @Override
    public Size measure(Size constraints, GLPainter g) {
        return size;
    }

    @Override
    public void draw(GLPainter g) {
        if (color == null || bounds == null) {
            return;
        }
        g.setColor(color);
        if (outline) {
            g.strokeRect(bounds);
        } else {
            g.fillRectFromClip(bounds);
        }
    }
}
