/*
 * Paints a rectangle with gradients: with an end color, the same start-to-end gradient is drawn in
 * each half; without one, a single gradient runs from the start color to the solid color.
 */
package unnamed;

public class GradientFill {
    public GLColor startColor;
    public GLColor endColor;
    public GLColor solidColor;

    public GradientFill() {
    }

    public GradientFill(GLColor startColor, GLColor solidColor) {
        this.startColor = startColor;
        this.solidColor = solidColor;
    }

    public GradientFill(GLColor startColor, GLColor endColor, GLColor solidColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.solidColor = solidColor;
    }

    public void paint(GLPainter painter, Rect bounds) {
        if (this.endColor != null) {
            // An odd height gives the lower half the extra pixel: 31 splits into 15 and 16.
            int midHeight = bounds.height / 2;
            painter.fillGradientRect(new Rect(bounds.x, bounds.y, bounds.width, midHeight), this.startColor, this.endColor);
            painter.fillGradientRect(new Rect(bounds.x, bounds.y + midHeight, bounds.width, bounds.height - midHeight), this.startColor, this.endColor);
        } else {
            painter.fillGradientRect(bounds, this.startColor, this.solidColor);
        }
    }
}
