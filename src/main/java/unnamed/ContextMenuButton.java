/*
 * A fixed 27 by 20 button that draws nothing while disabled and otherwise draws one of three
 * images at its bounds origin, preferring pressed over hovered over normal.
 */
package unnamed;

public class ContextMenuButton extends ButtonWidget {
    public static final Size SIZE = new Size(27, 20);
    protected String normalImage3 = "artwork/ubntnew_context_menu_button_up.png";
    protected String hoverImage = "artwork/ubntnew_context_menu_button_over.png";
    protected String pressedImage3 = "artwork/ubntnew_context_menu_button_down.png";

    public ContextMenuButton() {
    }

    public ContextMenuButton(ActionListener action) {
        if (action != null) {
            addActionListener(action);
        }
    }

    @Override
    public Size measure(Size constraint, GLPainter graphics) {
        // The size is constant and ignores the constraint.
        return SIZE;
    }

    @Override
    public void draw(GLPainter g) {
        if (!isEnabled()) {
            return;
        }
        g.setColor(GLColor.WHITE);
        String name = normalImage3;
        if (pressed) {
            name = pressedImage3;
        } else if (hovered) {
            name = hoverImage;
        }
        // Drawn at SIZE whatever the bounds size.
        g.drawLabelBox(name, bounds.x, bounds.y, SIZE.width, SIZE.height);
    }
}
