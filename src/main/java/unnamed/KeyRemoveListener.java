/*
 * Clears a key setting by writing an empty value on every device, then reloads the entries and
 * rebuilds the dialog.
 */
package unnamed;

class KeyRemoveListener
        implements ActionListener {
    final SshKeyEntry entry;
    final SshKeysDialog dialog;

    KeyRemoveListener(SshKeysDialog dialog, SshKeyEntry entry) {
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.writeProperty(entry.property, "");
        dialog.loadEntries();
        dialog.buildUi();
    }
}
