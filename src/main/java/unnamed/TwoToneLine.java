/*
 * Draws a horizontal line along the top of its bounds in lightColor and a second line in
 * darkColor, shifted one pixel down and one pixel right.
 */
package unnamed;

public class TwoToneLine extends Widget {
    private GLColor lightColor = GLColor.WHITE, darkColor = GLColor.GRAY;

    public TwoToneLine() {
    }

    public TwoToneLine(GLColor lightColor, GLColor darkColor) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    @Override public void draw(GLPainter painter) {
        final int ty = bounds.y;
        painter.setColor(lightColor);
        painter.drawPolyline(new int[]{bounds.x, ty, bounds.getRight(), ty});
        painter.setColor(darkColor);
        painter.drawPolyline(new int[]{bounds.x + 1, ty + 1, bounds.getRight() + 1, ty + 1});
    }

    /**
     * Fixed request of 10 by 3 pixels, whatever size is available.
     */
    @Override public Size measure(Size availableSize, GLPainter painter) {
        return new Size(10, 3);
    }

}
