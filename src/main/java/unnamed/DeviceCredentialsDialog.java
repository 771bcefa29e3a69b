/*
 * Shows a table of devices with their SSH settings and a form whose credentials are written into
 * the selected entries. showDialog builds the table, the form and the buttons, and must run before
 * any other method, since they all use the widgets and entries it stores. Credentials reach
 * entries in two ways: from the form through applyCredentials, or from a bulk import. In the
 * import, parseEntries orders patterns into pendingEntries and applyHostKeys copies the first
 * match onto each device. The dirty flag records that some change was made, and
 * checkCredentialsThen reads it before running the caller's next action.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DeviceCredentialsDialog extends ContainerWidget {
    /**
     * Supplies the current user, whose remember preference seeds the checkbox and is written back
     * by applyCredentials.
     */
    private AbstractServerState serverState;
    TreeList deviceTable;
    /**
     * The list given to showDialog, also handed to the table model; checkCredentialsThen and
     * applyHostKeys walk all of it, not only the selection.
     */
    private List<DeviceSshSettings> deviceEntries;
    private LabelWidget usernameField;
    private LabelWidget passwordField;
    private CheckBox rememberBox;
    private LabelWidget sshPortField;
    /**
     * Package-private, like updateHostKeyButton and ignoreButton, so CredentialsSelectionListener
     * can enable or disable it as the selection changes.
     */
    ButtonWidget setCredentialsButton;
    private ButtonWidget importPasswordsButton;
    ButtonWidget updateHostKeyButton;
    ButtonWidget ignoreButton;
    /**
     * Set by every credential, ignore and host-key action; while it is false and every device is
     * selected, checkCredentialsThen applies the typed form values first.
     */
    private boolean dirty;

    public DeviceCredentialsDialog() {
    }

    public void showDialog(List<DeviceSshSettings> deviceEntries, AbstractServerState serverState, String infoMessage, boolean resetSelection) {
        this.serverState = serverState;
        this.deviceEntries = deviceEntries;
        this.setGridLayout(new Margins(0), new Margins(0));
        this.deviceTable = new TreeList();
        this.deviceTable.setModel(new ListTreeModel(deviceEntries));
        this.deviceTable.addColumn(new ColumnDef("deviceName", "Device Name", 140));
        this.deviceTable.addColumn(new ColumnDef("authStatus", "Authentication Status", 310)).setRenderer(new PropertyTextRenderer());
        this.deviceTable.addColumn(new ColumnDef("remember", "Remember Credentials", 140));
        this.deviceTable.addColumn(new ColumnDef("sshPort", "SSH Port", 100));
        this.deviceTable.addColumn(new ColumnDef("ignoreDevice", "Ignore Device", 100));
        this.deviceTable.setTextGap(10);
        this.add(this.deviceTable).growX().growY().fillY();
        ContainerWidget formPanel = new ContainerWidget();
        formPanel.setInsets(0, 5);
        formPanel.add(new SimpleLabel("Username")).markNewRow().alignLeft();
        formPanel.add(new SimpleLabel("Password")).alignLeft();
        formPanel.add(new SimpleLabel("SSH Port")).indent(6).alignLeft();
        // With resetSelection false the first entry is preselected, so deviceEntries must not be
        // empty or get(0) throws.
        if (resetSelection) {
            this.deviceTable.resetSelection();
        } else {
            this.deviceTable.setSingleSelection(deviceEntries.get(0));
        }

        // Shared width for the username and password fields; the port field is narrower at 50.
        int fieldW = 120;
        this.usernameField = new LabelWidget();
        this.usernameField.setWidth(fieldW);
        formPanel.add(this.usernameField).markNewRow();
        this.passwordField = new LabelWidget();
        this.passwordField.setWidth(fieldW);
        this.passwordField.setMasked(true);
        formPanel.add(this.passwordField);
        this.sshPortField = new LabelWidget("");
        this.sshPortField.setWidth(50);
        formPanel.add(this.sshPortField);
        // The checkbox starts from the current user's stored remember preference, which
        // applyCredentials updates for the next time this is built.
        this.rememberBox = new CheckBox("Remember", serverState.getCurrentUser().isRememberAuthInfos());
        formPanel.add(this.rememberBox);
        this.setCredentialsButton = new ButtonWidget("Set Credentials", new SetCredentialsListener(this));
        formPanel.add(this.setCredentialsButton);
        // Ignores the event and opens the bulk import flow.
        this.importPasswordsButton = new ButtonWidget("Import Passwords", (e) -> {
            this.importPasswords();
        });
        formPanel.add(this.importPasswordsButton).gapLeft(30);
        this.updateHostKeyButton = new ButtonWidget("Update Host Key", (e) -> {
            this.confirmHostKeyChange();
        });
        formPanel.add(this.updateHostKeyButton).gapLeft(30);
        this.ignoreButton = new ButtonWidget("Ignore Selected", new IgnoreSelectedListener(this));
        formPanel.add(this.ignoreButton).wrap().alignRight().gapRight(10);
        this.add(formPanel).markNewRow().wrap().fillX().alignLeft().gapLeft(5);
        // A null message adds nothing; otherwise it appears as a bullet list below the form.
        if (infoMessage != null) {
            this.addCell(new BulletList(infoMessage)).growX().alignLeft().gapLeft(10).gapTop(10).gapBottom(10);
        }

        // Attached after every button it toggles has been created.
        this.deviceTable.addListener(new CredentialsSelectionListener(this));
        this.usernameField.select();
    }

    /**
     * Checks the username, then the password, then the port, stops at the first problem and shows
     * it in an error dialog. A blank port is valid and returns true at once, which later leaves
     * each entry's existing port unchanged. A port counts as invalid when validatePort returns
     * anything non-null.
     */
    private boolean validateInput() {
        String validationError = null;
        if (this.usernameField.isBlank()) {
            validationError = "Please, enter SSH username";
        } else if (this.passwordField.isBlank()) {
            validationError = "Please, enter SSH password";
        } else {
            if (this.sshPortField.isBlank()) {
                return true;
            }

            if (BoardConfigUtils.validatePort(this.sshPortField.getText()) != null) {
                validationError = "Please, enter valid SSH port";
            }
        }

        if (validationError != null) {
            Dialog.showError(validationError, this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks every device, selected or not, before running onOkAction. Devices that are ignored or
     * marked for a host key reset are skipped; every other device must be able to authenticate. If
     * any cannot, the user is asked whether to proceed, and ListMarkAction receives that list and
     * the action. Otherwise onOkAction runs at once with a null event.
     */
    void checkCredentialsThen(ActionListener onOkAction) {
        List<DeviceSshSettings> problemDevices = new ArrayList<>();
        // with every device selected and nothing changed yet, the typed credentials are applied first
        if (this.deviceEntries.size() == this.deviceTable.getSelectedItems().size() && !this.dirty) {
            // A failed validation has already shown its error, so the method stops here and
            // onOkAction never runs.
            if (!this.applyCredentials()) {
                return;
            }
        }

        for (DeviceSshSettings entry : this.deviceEntries) {
            if (!entry.ignoreDevice && !entry.resetHostKey && !entry.keyEntry.canAuthenticate()) {
                problemDevices.add(entry);
            }
        }

        // With one problem device the message names that device's node; with three it ends "for 3
        // devices".
        if (problemDevices.size() != 0) {
            Dialog.showConfirm("SSH credentials are not entered for "
                    + (problemDevices.size() == 1 ? " device " + problemDevices.get(0).keyEntry.device.getNodeName() : "" + problemDevices.size() + " devices"),
                    "Skip credentials entry and proceed",
                    "Enter credentials",
                    this,
                    new ListMarkAction(this, problemDevices, onOkAction));
        } else {
            onOkAction.actionPerformed(null);
        }
    }

    /**
     * Sets dirty before the question is answered, so even a No answer counts as a change for
     * checkCredentialsThen.
     */
    public void confirmIgnore() {
        this.dirty = true;
        Dialog.showConfirm("Are you sure you want to move selected device(s) to 'Ignored devices' folder?", "Yes", "No", this, new SelectAllNodesAction(this));
    }

    /**
     * Writes the validated form values into the selected entries only; entries that are not
     * selected keep their credentials. Clearing authFailed lets applyHostKeys drop these entries
     * from the selection later. Returns false and changes nothing when validation fails.
     */
    public boolean applyCredentials() {
        if (!this.validateInput()) {
            return false;
        } else {
            this.dirty = true;

            for (DeviceSshSettings entry : (HashSet<DeviceSshSettings>) (HashSet) this.deviceTable.getSelectedItems()) {
                entry.keyEntry.setUsername(this.usernameField.getText());
                entry.keyEntry.setPassword(this.passwordField.getText());
                entry.keyEntry.setRemember(this.rememberBox.isChecked());
                // A blank field keeps the entry's current port; otherwise getInt reads a value
                // that validateInput has already passed through validatePort.
                entry.sshPort = !this.sshPortField.isBlank() ? this.sshPortField.getInt() : entry.sshPort;
                entry.keyEntry.authFailed = false;
            }

            this.serverState.getCurrentUser().setRememberAuthInfos(this.rememberBox.isChecked());
            return true;
        }
    }

    /**
     * Opens the bulk credentials dialog. When it returns at least one credential, they replace
     * pendingEntries and are applied to matching devices; with none, pendingEntries and the table
     * stay as they were.
     */
    public void importPasswords() {
        BulkSshCredentialsDialog dialog = new BulkSshCredentialsDialog();
        dialog.showWithListener(this, (e) -> {
            if (dialog.getCredentials().size() > 0) {
                this.parseEntries(dialog.getCredentials());
                this.applyHostKeys();
            }
        });
    }

    /**
     * Like confirmIgnore, sets dirty before the answer; the trusting answer is handled by
     * ResetNodeStatesAction.
     */
    public void confirmHostKeyChange() {
        this.dirty = true;
        Dialog.showConfirm("**WARNING! Device's SSH host key has changed.**\n\n"
                + "There are two possibilities:\n"
                + "1. This is not the same device that was initially added to airControl.\n"
                + "    Someone could have changed the device or might be eavesdropping\n"
                + "    on your connection (man-in-the-middle attack).\n"
                + "2. You have reset your device's configuration to factory defaults.\n\n",
                "I trust this host key",
                "I will investigate more",
                this, new ResetNodeStatesAction(this));
    }

    /**
     * Replaces pendingEntries with the given credentials grouped by index: all index 0 first, then
     * 1, then 2, each group in input order. findMatchingEntry returns its first hit, so a device
     * that matches both an index-0 and an index-1 entry gets the index-0 one. Entries with any
     * other index are dropped.
     */
    public void parseEntries(List<ProbeCredentials> entries) {
        List<ProbeCredentials> macEntries = new ArrayList<>();
        List<ProbeCredentials> ipEntries = new ArrayList<>();
        List<ProbeCredentials> essidEntries = new ArrayList<>();

        for (ProbeCredentials hostKey : entries) {
            switch (hostKey.getIndex()) {
                case 0: {
                    macEntries.add(hostKey);
                    break;
                }
                case 1: {
                    // a pattern with a prefix length expands to one entry per address of the subnet
                    if (hostKey.getPattern().contains("/")) {
                        try {
                            // For example, a /30 pattern becomes one entry per address returned by
                            // hostAddresses. If the pattern cannot be parsed, it is logged and
                            // skipped.
                            IpUtils ipRange = new IpUtils(hostKey.getPattern());

                            // Every generated entry copies the username, password and port of its
                            // pattern, so all addresses of one range share one set of credentials.
                            for (String ipAddress : ipRange.toSubnetInfo().hostAddresses()) {
                                ProbeCredentials newEntry = new ProbeCredentials();
                                newEntry.setPattern(ipAddress);
                                newEntry.setIndex(1);
                                newEntry.setUsername(hostKey.getUsername());
                                newEntry.setPassword(hostKey.getPassword());
                                newEntry.setPort(hostKey.getPort());
                                ipEntries.add(newEntry);
                            }
                        } catch (Exception e) {
                            this.logError("Error parsing IP address pattern.", e);
                        }
                    } else {
                        ipEntries.add(hostKey);
                    }
                    break;
                }
                // The last case, so leaving out break changes nothing.
                case 2: {
                    essidEntries.add(hostKey);
                }
            }
        }

        // Cleared first, so each import replaces the previous one instead of adding to it.
        this.pendingEntries.clear();
        this.pendingEntries.addAll(macEntries);
        this.pendingEntries.addAll(ipEntries);
        this.pendingEntries.addAll(essidEntries);
    }

    /**
     * Walks pendingEntries in stored order and returns the first entry whose pattern equals the
     * device's MAC, IP or ESSID, as chosen by the entry's index. Matching is exact string
     * equality, so any difference in case or format is not a match. A null device field never
     * matches, and null is returned when nothing does.
     */
    private ProbeCredentials findMatchingEntry(DeviceSshSettings entry) {
        Device dev = entry.keyEntry.device;

        for (ProbeCredentials hostKey : this.pendingEntries) {
            switch (hostKey.getIndex()) {
                case 0: {
                    if (dev.getMac() != null 
                            && dev.getMac().equals(hostKey.getPattern())) {
                        return hostKey;
                    }
                    break;
                }
                case 1: {
                    if (dev.getIp() != null 
                            && dev.getIp().equals(hostKey.getPattern())) {
                        return hostKey;
                    }
                    break;
                }
                case 2: {
                    if (dev.getEssid() != null 
                            && dev.getEssid().equals(hostKey.getPattern())) {
                        return hostKey;
                    }
                }
            }
        }

        return null;
    }

    /**
     * First copies credentials from each device's matching pending entry, with remember forced off
     * and authFailed cleared; the pending port replaces the entry's port only when hasPort is
     * true. It then narrows the table selection to entries that were already selected and still
     * either failed authentication or lack a key or credentials. For example, if A and B are
     * selected and A now has credentials with authFailed false, A is deselected and B stays
     * selected.
     */
    void applyHostKeys() {
        // The check only guards the copy step; the selection is narrowed even when pendingEntries
        // is empty.
        if (this.pendingEntries.size() > 0) {
            for (DeviceSshSettings entry : this.getDeviceEntries()) {
                ProbeCredentials hostKey = this.findMatchingEntry(entry);
                if (hostKey != null) {
                    this.dirty = true;
                    entry.keyEntry.setUsername(hostKey.getUsername());
                    entry.keyEntry.setPassword(hostKey.getPassword());
                    entry.keyEntry.setRemember(false);
                    entry.sshPort = hostKey.hasPort() ? hostKey.getPort() : entry.sshPort;
                    entry.keyEntry.authFailed = false;
                }
            }
        }

        // Starts from the current selection, so entries that were never selected are never added.
        HashSet toSelect = new HashSet<>();
        toSelect.addAll(this.deviceTable.getSelectedItems());

        for (DeviceSshSettings entry : this.getDeviceEntries()) {
            if (!entry.keyEntry.authFailed && entry.keyEntry.hasKeyOrCredentials()) {
                toSelect.remove(entry);
            }
        }

        this.deviceTable.setSelection(toSelect);
    }

    public LabelWidget getUsernameField() {
        return this.usernameField;
    }

    public LabelWidget getPasswordField() {
        return this.passwordField;
    }

    public LabelWidget getPortField() {
        return this.sshPortField;
    }

    public CheckBox getRememberBox() {
        return this.rememberBox;
    }

    public void setPortField(LabelWidget portField) {
        this.sshPortField = portField;
    }

    /**
     * Returns the stored list itself, so changes through it reach the dialog's entries.
     */
    public List<DeviceSshSettings> getDeviceEntries() {
        return this.deviceEntries;
    }

    public void setDeviceEntries(List<DeviceSshSettings> deviceEntries) {
        this.deviceEntries = deviceEntries;
    }

    /**
     * Returns the live list, which later parseEntries calls clear and refill.
     */
    public List<ProbeCredentials> getPendingEntries() {
        return this.pendingEntries;
    }

    /**
     * Filled by parseEntries and read by findMatchingEntry; it starts empty, so applyHostKeys
     * skips the copy step before any import.
     */
    public List<ProbeCredentials> pendingEntries = new ArrayList<>();
}
