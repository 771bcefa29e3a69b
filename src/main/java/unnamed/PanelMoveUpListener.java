/*
 * Moves its row's entry one place up in the docking dialog, wrapping from the first position to
 * the last.
 */
package unnamed;

class PanelMoveUpListener implements ActionListener {
    final PanelEntry entry;
    final PanelDockingDialog dialog;

    PanelMoveUpListener(PanelDockingDialog dialog, PanelEntry entry) {
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.movePanel(this.entry, true);
    }
}
