/*
 * Edits the SSH authorized keys held in a fixed set of device settings. initSkin calls
 * loadEntries, which turns each available setting into an SshKeyEntry, then buildUi, which lays
 * out one row per entry. Row listeners write each change at once to every device through
 * writeProperty. Adding or removing a key writes the setting, reloads the entries and rebuilds the
 * whole UI. Save fires the dialog's action and closes it, after the edits have already been
 * written.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

public class SshKeysDialog
        extends Dialog {

    /**
     * Source of the key settings and devices; loadEntries yields no entries when it is null.
     */
    DeviceConfig configurator;

    /**
     * Filled by loadEntries and shown by buildUi; stays empty until initSkin runs.
     */
    private List<SshKeyEntry> entries;

    public SshKeysDialog(DeviceConfig deviceConfig) {
        super("SSH Authorized Keys");
        this.entries = new ArrayList();

        this.configurator = deviceConfig;
    }

    @Override
    protected void initSkin() {
        super.initSkin();

        useNoMarginSkin();

        loadEntries();
        buildUi();
    }

    final void loadEntries() {
        // Cleared first so that reloading after an add or remove does not duplicate rows.
        entries.clear();

        if (configurator != null) {
            for (String key : SshAuthKeySetting.ALL_KEYS) {
                AgrProperty property = configurator.getProperty(key);
                if (property.isAvailable()) {
                    SshKeyEntry entry = new SshKeyEntry();
                    entry.property = property;

                    // Value fields are parsed only when all devices agree; otherwise they stay
                    // null and buildUi shows the row as differing. Indices 0 to 3 follow the order
                    // toConfigValue writes.
                    if (property.hasSameValue()) {
                        List list = SshAuthKeySetting.splitValue(property.getValue());
                        entry.enabled = (String) list.get(0);
                        entry.type = (String) list.get(1);
                        entry.comment = (String) list.get(2);
                        entry.keyData = (String) list.get(3);
                    }
                    // The name is the key's suffix after its last character with code 46.
                    // findFreeKeySlot derives names the same way, so the two must stay in step.
                    entry.name = key.substring(key.lastIndexOf(46) + 1);
                    entries.add(entry);
                }
            }
        }
    }

    // Returns the first key setting that has no entry yet, or null if all are used.
    final String findFreeKeySlot() {
        for (String key : SshAuthKeySetting.ALL_KEYS) {
            String keyName = key.substring(key.lastIndexOf(46) + 1);
            SshKeyEntry found = null;
            for (SshKeyEntry candidate : this.entries) {
                if (candidate.name.equals(keyName)) {
                    found = candidate;
                    break;
                }
            }
            if (found == null) {
                return key;
            }
        }
        return null;
    }

    final void buildUi() {
        ContainerWidget keysContainer;

        // Old children are disposed so that each rebuild starts from an empty dialog.
        disposeChildren();

        ScrollPane scrollPane = new ScrollPane();


        keysContainer = new ContainerWidget();
        keysContainer.setGridLayout(5, 5);


        // Header row of five columns, closed by a line spanning all five.
        keysContainer.addLabel("Enabled").newRow();
        keysContainer.addLabel("Type");
        keysContainer.addLabel("Key").setOverridenWidth(150);
        keysContainer.addLabel("Comment").setOverridenWidth(310);
        keysContainer.addLabel("Action");
        keysContainer.addCell(new TwoToneLine()).alignRight().newRow().colSpan(5);


        for (SshKeyEntry entry : this.entries) {
            // Settings that differ across devices get placeholder cells, but still get a Remove
            // button.
            if (entry.property.hasDifferentValues()) {
                keysContainer.addLabel("").newRow();
                keysContainer.addLabel("");
                keysContainer.addLabel("<< differs >>").fillX();
                keysContainer.addLabel("");
            } else {
                // The widgets are stored on the entry so that its listeners can read the current
                // checkbox state and comment text.
                entry.enabledCheckBox = new CheckBox("", entry.enabled.equals("enabled"));
                entry.commentField = new LabelWidget(entry.comment);
                entry.commentField.setWidth(300);

                keysContainer.addCell(entry.enabledCheckBox).newRow();
                keysContainer.addLabel(entry.type);

                // Key data is shown cut to at most its first 20 characters.
                keysContainer.addLabel("" + entry.keyData.substring(0, Math.min(20, entry.keyData.length())) + "...").fillX();
                keysContainer.addCell(entry.commentField).fillX();

                // These listeners write changes immediately, before Save is pressed.
                entry.enabledCheckBox.setActionListener(new KeyEnabledListener(this, entry));
                entry.commentField.setActionListener(new KeyTextListener(this, entry));
            }
            keysContainer.addCell(new ButtonWidget("Remove", new KeyRemoveListener(this, entry))).fillX();
        }


        // A spacer across four columns places Add under the Action column.
        keysContainer.addLabel("").newRow().colSpan(4);

        // Add appears only while there are fewer entries than key settings.
        if (this.entries.size() < SshAuthKeySetting.ALL_KEYS.length) {
            keysContainer.addCell(new ButtonWidget("Add", new KeyAddListener(this))).fillX();
        }

        scrollPane.addChild(keysContainer);
        addCell(scrollPane).fillBoth().growY();


        ButtonBar buttons = new ButtonBar();
        ButtonWidget save = new ButtonWidget("Save", event -> {
            fireAction(new ActionEvent(this));
            dismiss();
        });
        save.setState(1);
        buttons.addButton(save);
        buttons.addDefaultButton("Cancel");
        addCell(buttons).newRow().alignRight();

        markNeedsLayout();
    }

    /**
     * Sets the value on each device's copy of the setting, not only on the aggregate property,
     * then calls init on the property. Needs a non-null configurator.
     */
    void writeProperty(AgrProperty property, String value) {
        for (WirelessSettings settings : configurator.getDevices()) {
            settings.getElement(property.getKey()).setValue(value);
        }
        property.init();
    }

    final SshKeyEntry importKeyFile() {
        JFileChooser chooser = new JFileChooser();
        // Mode 0 is JFileChooser.FILES_ONLY.
        chooser.setFileSelectionMode(0);

        String path = null;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                chooser.setCurrentDirectory(file);
            }
        }

        // Result 0 is JFileChooser.APPROVE_OPTION; any other result returns null.
        if (chooser.showDialog(null, "Select SSH authorized-key file") == 0) {
            File selectedFile = chooser.getSelectedFile();
            chooser.cancelSelection();

            if (selectedFile.exists()) {
                // The whole file is decoded with the platform default charset and parsed, and
                // imported keys start enabled.
                SshKeyEntry entry = parseKeyLine(new String(ByteUtil.readFile(selectedFile)));
                if (entry != null) {
                    entry.enabled = "enabled";

                    return entry;
                }

                // Shown only when parsing fails; a missing file returns null without a message.
                Dialog.showError("Invalid authorized key file", this);
            }
        }

        return null;
    }

    // Parses "<type> <key> <comment>" as found in an authorized_keys line.
    private SshKeyEntry parseKeyLine(String line) {
        // For example, "ssh-rsa AAAAB3 work laptop" gives type ssh-rsa, key AAAAB3 and comment
        // "work laptop". Input without a second separator, such as a key with no comment, is
        // rejected, as is any type not starting with ssh-.
        int spaceIndex = line.indexOf(' ');
        if (spaceIndex == -1) {
            return null;
        }

        SshKeyEntry entry = new SshKeyEntry();
        entry.type = line.substring(0, spaceIndex);
        if (!entry.type.startsWith("ssh-")) {
            return null;
        }


        int start = spaceIndex + 1;
        int secondSpace = line.indexOf(32, start);
        if (secondSpace == -1) {
            return null;
        }

        entry.keyData = line.substring(start, secondSpace);
        entry.comment = line.substring(secondSpace + 1)
                .trim();
        return entry;
    }

    @Override
    public Dialog showWithListener(Widget parent, ActionListener listener) {

        // Opens the dialog at a fixed size of 708 by 400.
        return super.showWithListener(parent, listener, 708, 400);
    }
}
