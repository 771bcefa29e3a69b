/*
 * Runs the docking dialog's saveSettings when Apply is pressed; the dialog stays open if no panel
 * is shown.
 */
package unnamed;

class PanelApplyListener implements ActionListener {
    final PanelDockingDialog dialog;

    PanelApplyListener(PanelDockingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.saveSettings();
    }
}
