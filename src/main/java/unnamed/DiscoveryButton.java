/*
 * A fixed 24 by 24 icon button that picks one of three icon paths by press and hover state and
 * draws it at its bounds in white.
 */
package unnamed;

public class DiscoveryButton extends ButtonWidget {
    public static final Size ICON_SIZE = new Size(24, 24);

    protected String normalIcon = "artwork/ubntnew_discovery_button.png";
    protected String hoverIcon = "artwork/ubntnew_discovery_button.png";
    protected String pressedIcon = "artwork/ubntnew_discovery_button.png";

    public DiscoveryButton() {
    }

    /**
     * A null listener is skipped, so the button is built with no listener at all.
     */
    public DiscoveryButton(ActionListener action) {
        super();
        if (action != null) {
            addActionListener(action);
        }
    }

    @Override
    public Size measure(Size size, GLPainter graphics) {
        // The offered size is ignored: the minimum and the measured size are always the icon size.
        minSize = ICON_SIZE;
        return ICON_SIZE;
    }

    @Override
    public Size getSize() {
        return ICON_SIZE;
    }

    @Override
    public void draw(GLPainter graphics) {
        graphics.setColor(GLColor.WHITE);
        String iconName = normalIcon;
        // Pressed wins over hovered, so a button that is both pressed and hovered shows the
        // pressed icon.
        if (pressed)
            iconName = pressedIcon;
        else if (hovered)
            iconName = hoverIcon;
        graphics.drawLabelBox(iconName, bounds.x, bounds.y, ICON_SIZE.width, ICON_SIZE.height);
    }
}
