package unnamed;

/**
 * Toggles the drawer when its handle button fires.
 */
class DrawerToggleListener
implements ActionListener2 {
    final DrawerPanel panel;

    DrawerToggleListener(DrawerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent2 event) {
        this.panel.toggleAnimated();
    }
}
