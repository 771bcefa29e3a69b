/*
 * A two-segment switch that splits its bounds into left and right halves, each drawn with an up or
 * down nine-patch depending on leftSelected. The selected side's label is bright and shifted down
 * by gap. It registers itself as its own touch listener, and only onMouseUp acts: it picks the
 * half under the pointer and, on a change, refreshes focus and notifies every action listener.
 * measure sizes both halves from the left-up image margins, the padding and both label widths.
 */
package unnamed;

public class ChoiceSwitch
        extends Widget
        implements EventHandler {

    protected String leftUpImage = "artwork/choice_left_up_9.png";
    protected String leftDownImage = "artwork/choice_left_down_9.png";
    protected String rightUpImage = "artwork/choice_right_up_9.png";
    protected String rightDownImage = "artwork/choice_right_down_9.png";
    protected int padding = 10;
    protected int gap = 1;
    protected GLColor dimColor = new GLColor(0.9f, 0.9f, 0.9f);
    protected GLColor brightColor = new GLColor(1f, 1f, 1f);
    protected String leftLabel;
    protected String rightLabel;
    /**
     * true means the left half is shown pressed and its label bright; a new switch starts with the
     * left side chosen.
     */
    protected boolean leftSelected = true;

    public ChoiceSwitch() {
        addTouchListener(this);
    }

    public ChoiceSwitch(String leftLabel, String rightLabel) {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
        addTouchListener(this);
    }

    @Override
    public Size measure(Size constraint, GLPainter g) {
        RectMath math = RectMath.getInstance();
        SkinImage upImage = math.getPatch(leftUpImage);
        // The height is the left-up image's measured height; the label text does not affect it.
        Size size = g.measureLabel(leftUpImage);
        int width = upImage.margin.getHorizontal();
        width += 2 * padding;
        int textWidth = g.measureText(leftLabel);
        textWidth += g.measureText(rightLabel);
        // Doubling gives each half its margins plus padding on both sides; e.g. margins of 8 and
        // padding 10 give (8 + 20) * 2 = 56, and labels of 40 and 50 pixels make 146.
        width *= 2;
        width += textWidth;
        return new Size(width, size.height);
    }

    @Override
    public boolean onMouseMove(TouchEvent ev) {
        return false;
    }

    @Override
    public void draw(GLPainter g) {
        g.setColor(GLColor.WHITE);
        // Each half is bounds.width / 2 wide with integer division, so a width of 101 gives two
        // 50-pixel halves starting at x and x + 50.
        int imageWidth = bounds.width / 2;
        int offsetX = bounds.x + imageWidth;
        g.drawNinePatch(leftSelected ? leftDownImage : leftUpImage, new Rect(bounds.x, bounds.y, imageWidth, bounds.height));
        g.drawNinePatch(leftSelected ? rightUpImage : rightDownImage, new Rect(bounds.x + imageWidth, bounds.y, imageWidth, bounds.height));
        int labelWidth = g.measureTextBox(leftLabel).width;
        g.setColor(leftSelected ? brightColor : dimColor);
        // The left label ends padding pixels before the centre line and the right label starts
        // padding pixels after it, so both sit against the middle.
        g.drawTextCenteredY(leftLabel, offsetX - labelWidth - padding, (leftSelected ? gap : 0) + bounds.y, bounds.height);
        g.setColor(leftSelected ? dimColor : brightColor);
        g.drawTextCenteredY(rightLabel, offsetX + padding, (!leftSelected ? gap : 0) + bounds.y, bounds.height);
    }

    @Override
    public boolean onMouseUp(TouchEvent ev) {
        boolean oldSelection = leftSelected;
        int offsetX = bounds.x + bounds.width / 2;
        // A pointer exactly on the centre line selects the left half.
        leftSelected = ev.mouseX <= offsetX;
        // Listeners only hear about real changes; a mouse up on the already selected half does
        // nothing.
        if (oldSelection != leftSelected) {
            refreshFocus();
            if (actionListeners != null) {
                for (ActionListener al : actionListeners) {
                    al.actionPerformed(new ActionEvent(this));
                }
            }
        }
        // The event is reported unhandled here, even after a change.
        return false;
    }

    @Override
    public boolean onMouseHover(TouchEvent ev) {
        return false;
    }

    @Override
    public boolean onMouseDown(TouchEvent ev) {
        return false;
    }

    @Override
    public boolean onElementEvent(RotationEvent ev) {
        return false;
    }

    @Override
    public boolean onItemEvent(TouchEvent ev) {
        return false;
    }


    public String getLeftLabel() {
        return leftLabel;
    }

    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    public String getRightLabel() {
        return rightLabel;
    }

    public void setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
    }

    public String getLeftUpImage() {
        return leftUpImage;
    }

    public void setLeftUpImage(String leftUpImage) {
        this.leftUpImage = leftUpImage;
    }

    public String getLeftDownImage() {
        return leftDownImage;
    }

    public void setLeftDownImage(String leftDownImage) {
        this.leftDownImage = leftDownImage;
    }

    public String getRightUpImage() {
        return rightUpImage;
    }

    public void setRightUpImage(String rightUpImage) {
        this.rightUpImage = rightUpImage;
    }

    public String getRightDownImage() {
        return rightDownImage;
    }

    public void setRightDownImage(String rightDownImage) {
        this.rightDownImage = rightDownImage;
    }

    public boolean isLeftSelected() {
        return leftSelected;
    }

    /**
     * Sets the selection without refreshing focus or notifying listeners.
     */
    public void setLeftSelected(boolean leftSelected) {
        this.leftSelected = leftSelected;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public GLColor getDimColor() {
        return dimColor;
    }

    public void setDimColor(GLColor dimColor) {
        this.dimColor = dimColor;
    }

    public GLColor getBrightColor() {
        return brightColor;
    }

    public void setBrightColor(GLColor brightColor) {
        this.brightColor = brightColor;
    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }
}
