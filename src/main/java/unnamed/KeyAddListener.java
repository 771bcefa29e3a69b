/*
 * Adds an SSH key read from a chosen file to the first free key setting, writes it to every
 * device, then reloads the entries and rebuilds the dialog.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

class KeyAddListener
        implements ActionListener {
    final SshKeysDialog dialog;

    KeyAddListener(SshKeysDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        SshKeyEntry entry = dialog.importKeyFile();
        // Nothing changes when the import is canceled or fails, or when every key setting is
        // already taken.
        if (entry != null) {
            String key = dialog.findFreeKeySlot();
            if (key != null) {
                AgrProperty property = dialog.configurator.getProperty(key);

                dialog.writeProperty(property, entry.toConfigValue());
                property.setValue(entry.toConfigValue());
                dialog.loadEntries();
                dialog.buildUi();
            }
        }
    }
}
