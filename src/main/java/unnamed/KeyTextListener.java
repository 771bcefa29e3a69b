/*
 * Copies a key's edited comment into its entry, then stores the entry's full value on every device
 * at once.
 */
package unnamed;

class KeyTextListener
        implements ActionListener {
    final SshKeyEntry entry;
    final SshKeysDialog dialog;

    KeyTextListener(SshKeysDialog dialog, SshKeyEntry entry) {
        this.dialog = dialog;
        this.entry = entry;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        entry.comment = entry.commentField.getText();
        dialog.writeProperty(entry.property, entry.toConfigValue());
    }
}
