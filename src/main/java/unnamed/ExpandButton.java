/*
 * Fixed-size 32 by 31 button that draws one of two images depending on the off flag, and draws
 * nothing while disabled.
 */
package unnamed;

public class ExpandButton
extends ButtonWidget {
    protected String expandOnNormalPath = "artwork/expand-on-normal.png";
    protected String expandOnHoverPath = "artwork/expand-on-hover.png";
    protected String expandOnPressPath = "artwork/expand-on-press.png";
    protected String expandOffNormalPath = "artwork/expand-off-normal.png";
    protected String expandOffHoverPath = "artwork/expand-off-hover.png";
    protected String expandOffPressPath = "artwork/expand-off-press.png";
    boolean off = false;
    public static final Size BUTTON_SIZE = new Size(32, 31);

    public ExpandButton() {
    }

    public ExpandButton(ActionListener listener) {
        // A null listener is skipped rather than registered.
        if (listener != null) {
            addActionListener(listener);
        }
    }

    @Override
    public Size measure(Size in, GLPainter painter) {
        return BUTTON_SIZE;
    }

    @Override
    public void draw(GLPainter painter) {
        if (!isEnabled()) {
            return;
        }
        String path = "";
        // off chooses between the on and off normal images, drawn at BUTTON_SIZE from the top-left
        // of the bounds.
        path = !this.off ? this.expandOnNormalPath : this.expandOffNormalPath;
        painter.setColor(GLColor.WHITE);
        painter.drawLabelBox(path, this.bounds.x, this.bounds.y, BUTTON_SIZE.width, BUTTON_SIZE.height);
    }

    public void setOff(boolean off) {
        this.off = off;
    }
}
