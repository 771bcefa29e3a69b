package unnamed;

/**
 * Container that fills its bounds with one colour before drawing its children over it.
 */
public class ColorPanel
        extends ContainerWidget {

    protected Color2 color;
    protected Insets2 sizeHint = null;

    public ColorPanel(Color2 color) {
        this.color = color;
    }

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 color) {
        this.color = color;
    }

    @Override
    public void draw(Graphics2 g) {
        g.setColor(color);
        // Fill first so the children draw on top of it.
        g.fillRectFromClip(bounds);
        super.draw(g);
    }

    @Override
    public Insets2 getSizeHint() {
        return sizeHint;
    }

    public void setSizeHint(Insets2 sizeHint) {
        this.sizeHint = sizeHint;
    }
}
