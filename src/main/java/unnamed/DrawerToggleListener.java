/*
 * Forwards the drawer handle's action to DrawerPanel.toggleAnimated, so the handle opens or closes
 * the drawer.
 */
package unnamed;

class DrawerToggleListener
implements ActionListener {
    final DrawerPanel panel;

    DrawerToggleListener(DrawerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.toggleAnimated();
    }
}
