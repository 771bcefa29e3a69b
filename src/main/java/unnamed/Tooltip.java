/*
 * Shows one line of text as a balloon over a nine-patch background image. attachTo places it at a
 * point with 5×5 placeholder bounds and hands it to the view. The next draw lays it out to its
 * measured size and shifts it left if it would cross the root's right edge. measure and draw both
 * switch the painter's font index and restore it afterwards.
 */
package unnamed;

public class Tooltip extends Widget {
    private String iconPath = "artwork/ubnt_tooltip.png";
    /**
     * Passed to setFontIndex in measure and draw.
     */
    private int labelAlignment = 2;
    private GLColor textStyle = GLColor.BLACK;
    private String labelText;
    /**
     * Horizontal padding: measure adds it on both sides of the text, and draw offsets the text by
     * it.
     */
    private int labelSpacing = 4;
    public static int defaultWidth = 1000;

    public Tooltip(String text) {
        this.labelText = text;
    }

    public void attachTo(int x, int y, Widget view) {
        // Only the position counts here; the width and height are replaced by layout.
        bounds = new Rect(x, y, 5, 5);
        view.showBalloon(this);
        markNeedsLayout();
        invalidateView();
    }

    @Override
    public Size measure(Size space, GLPainter g) {
        int savedAlign = g.getFontIndex();
        g.setFontIndex(labelAlignment);
        Size originalTextSize = g.measureTextBox(labelText);
        SkinImage decorSize = RectMath.findPatch(iconPath);
        Size result = decorSize.addMarginToSize(originalTextSize);
        result.width += 2 * labelSpacing;
        g.setFontIndex(savedAlign);
        return result;
    }

    /**
     * Sizes the tooltip to its content and keeps it inside the root's right edge.
     */
    @Override
    public void layout(GLPainter g) {
        needsLayout = false;
        Size tooltipExtent = measure(null, g);
        bounds.width = tooltipExtent.width;
        bounds.height = tooltipExtent.height;
        // Example: with the root's right edge at 800, bounds at x 750 and width 120 end at 870, so
        // x moves left by 70 to 680.
        int absoluteRight = getRoot().getBounds().getRight();
        if (bounds.getRight() > absoluteRight) {
            bounds.x -= (bounds.getRight() - absoluteRight);
        }
    }

    @Override
    public void draw(GLPainter g) {
        // Layout is done lazily on the first draw after attachTo.
        if (needsLayout) {
            layout(g);
        }
        int savedAlign = g.getFontIndex();
        g.setFontIndex(labelAlignment);
        g.setColor(GLColor.WHITE);
        g.drawNinePatch(iconPath, bounds);
        SkinImage decor = RectMath.findPatch(iconPath);
        g.setColor(textStyle);
        g.drawText(labelText, bounds.x + decor.margin.left + labelSpacing, bounds.y + decor.margin.top);
        g.setFontIndex(savedAlign);
    }
}
