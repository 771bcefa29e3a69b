/*
 * Copies its row's checkbox state into the panel entry and redraws the dialog; nothing is stored
 * until Apply saves the settings.
 */
package unnamed;

class PanelShownListener implements ActionListener {
    final PanelEntry entry;
    final CheckBox checkBox;
    final PanelDockingDialog dialog;

    PanelShownListener(PanelDockingDialog dialog, PanelEntry entry, CheckBox checkBox) {
        this.dialog = dialog;
        this.entry = entry;
        this.checkBox = checkBox;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.entry.enabled = this.checkBox.isChecked();
        this.dialog.rebuildList();
    }
}
