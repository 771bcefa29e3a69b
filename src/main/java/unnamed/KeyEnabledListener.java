/*
 * Writes a key's checkbox state into its entry as "enabled" or "disabled", then stores the entry's
 * full value on every device at once.
 */
package unnamed;

class KeyEnabledListener
        implements ActionListener {
    final SshKeyEntry entry;
    final SshKeysDialog dialog;

    KeyEnabledListener(SshKeysDialog dialog, SshKeyEntry entry) {
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        entry.enabled = entry.enabledCheckBox.isChecked() ? "enabled" : "disabled";
        dialog.writeProperty(entry.property, entry.toConfigValue());
    }
}
