package unnamed;

/**
 * Icon button shown on the handle of the split pane divider.
 */
class HandleButton extends ButtonWidget {
    HandleButton(String icon, ActionListener action) {
        super("", action);
        setIcon(icon);
    }
}
