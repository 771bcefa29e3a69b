/*
 * A container that fills its bounds with one color and then draws its children over it;
 * getSizeHint returns whatever setSizeHint stored, null until set.
 */
package unnamed;

public class ColorPanel
        extends ContainerWidget {

    protected GLColor color;
    protected Margins sizeHint = null;

    public ColorPanel(GLColor color) {
        this.color = color;
    }

    public GLColor getColor() {
        return color;
    }

    public void setColor(GLColor color) {
        this.color = color;
    }

    @Override
    public void draw(GLPainter g) {
        g.setColor(color);
        g.fillRectFromClip(bounds);
        super.draw(g);
    }

    @Override
    public Margins getSizeHint() {
        return sizeHint;
    }

    public void setSizeHint(Margins sizeHint) {
        this.sizeHint = sizeHint;
    }
}
