/*
 * A fixed 16 by 16 button that always reports SIZE from measure and draws one of three images at
 * its bounds origin, choosing pressed over hovered over normal.
 */
package unnamed;

public class CloseButton
        extends ButtonWidget {
    public static final Size SIZE = new Size(16, 16);
    protected String normalImage2 = "artwork/ubntnew_close_button_normal.png";
    protected String hoverImage = "artwork/ubntnew_close_button_highlighted.png";
    protected String pressedImage2 = "artwork/ubntnew_close_button_normal.png";

    public CloseButton() {
    }

    public CloseButton(ActionListener action) {
        if (action != null) {
            addActionListener(action);
        }
    }

    @Override
    public Size measure(Size constraint, GLPainter graphics) {
        return SIZE;
    }

    @Override
    public void draw(GLPainter g) {
        g.setColor(GLColor.WHITE);
        String name = normalImage2;
        if (pressed) {
            name = pressedImage2;
        } else if (hovered) {
            name = hoverImage;
        }
        // The image is drawn at SIZE, not at the bounds size, so a larger assigned area stays
        // mostly empty.
        g.drawLabelBox(name, bounds.x, bounds.y, SIZE.width, SIZE.height);
    }

}
