package unnamed;

/**
 * Text box that is never narrower than its minimum width, and may take digits only.
 */
public class MinWidthLabel extends LabelWidget {
    public static final int MIN_WIDTH = 30;

    public MinWidthLabel() {
    }

    public MinWidthLabel setNumeric(boolean numeric) {
        setRestricted(numeric);
        return this;
    }

    public MinWidthLabel setBorderWidth(int fontIndex) {
        setFontSize(fontIndex);
        return this;
    }

    @Override
    protected Size computeSize(GLPainter graphics) {
        Size size = super.computeSize(graphics);
        return new Size(Math.max(MIN_WIDTH, size.width), size.height);
    }
}
