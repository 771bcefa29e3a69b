/*
 * Moves its row's entry one place down in the docking dialog, wrapping from the last position to
 * the first.
 */
package unnamed;

class PanelMoveDownListener implements ActionListener {
    final PanelEntry entry;
    final PanelDockingDialog dialog;

    PanelMoveDownListener(PanelDockingDialog dialog, PanelEntry entry) {
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.movePanel(this.entry, false);
    }
}
