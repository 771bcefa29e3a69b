/*
 * Settings form for server-wide monitoring values: a global reporting address and port, heartbeat
 * and reporting interval limits, default login details, an SSH port and an airControl v1 cleanup
 * option. buildForm fills text fields from serverSettings, and validateSettings checks each field
 * and records whether either reporting interval differs from the stored value. saveSettings copies
 * the fields back. The apply button is rewired so that validation runs first and any interval
 * change needs confirmation, using the two change flags that validateSettings and the apply
 * listener share.
 */
package unnamed;

import org.apache.commons.lang3.StringUtils;

public class MonitoringSettingsPage extends SettingsPage {
    private LabelWidget apReportingInterval;
    private LabelWidget stationReportingInterval;
    private LabelWidget maxMissedHeartbeats;
    private LabelWidget sshPort;
    private LabelWidget serverIpAddress;
    private LabelWidget serverPort;
    private LabelWidget username;
    private LabelWidget password;
    private CheckBox removeAirControlV1Entries;
    /**
     * Set by validateSettings, read by the apply listener and reset to false by buildForm.
     */
    private boolean apIntervalChanged;
    private boolean stationIntervalChanged;

    private static final String SERVER_IP_LABEL = "Server IP Address";
    private static final String SERVER_PORT_LABEL = "Server Port";
    private static final String SSH_PORT_LABEL = "SSH Port";

    public MonitoringSettingsPage() {
    }

    public MonitoringSettingsPage(NavigationController controller) {
        this.model = controller;
    }

    @Override
    protected void buildForm(boolean defaultFocus) {
        // Reset on every build so that flags from an earlier validation cannot trigger the
        // reconnect confirmation on a freshly loaded form.
        apIntervalChanged = false;
        stationIntervalChanged = false;

        // Section headings use LayoutConstraint 3, field labels use 1 and input widgets use 2.
        this.contentPanel.addWithData(new Label("Global Reporting Address"), new LayoutConstraint(3));
        this.contentPanel.addWithData(new SimpleLabel(SERVER_IP_LABEL), new LayoutConstraint(1));
        this.serverIpAddress = createTextField(serverIpAddress, defaultFocus, serverSettings.getGlobalServerIp(),
            180);
        this.contentPanel.addWithData(serverIpAddress, new LayoutConstraint(2));
        this.contentPanel.addWithData(new SimpleLabel(SERVER_PORT_LABEL), new LayoutConstraint(1));
        this.serverPort = createTextField(serverPort, defaultFocus,
            Integer.toString(serverSettings.getGlobalServerPort()), 65);
        this.contentPanel.addWithData(serverPort, new LayoutConstraint(2));

        this.contentPanel.addWithData(new Label("Heartbeating Settings"), new LayoutConstraint(3));
        this.contentPanel.addWithData(new SimpleLabel("Max missed heartbeats to mark offline"),
            new LayoutConstraint(1));
        this.maxMissedHeartbeats = createTextField(maxMissedHeartbeats, defaultFocus,
            Integer.toString(serverSettings.getMaxMissingTcpHeartbeats()), 65);
        this.contentPanel.addWithData(maxMissedHeartbeats, new LayoutConstraint(2));

        this.contentPanel.addWithData(new Label("Reporting Interval"), new LayoutConstraint(3));
        this.contentPanel.addWithData(new SimpleLabel("Access Point"), new LayoutConstraint(1));
        this.apReportingInterval = createTextField(apReportingInterval, defaultFocus,
            Integer.toString(serverSettings.getHeartbeatingIntervalAP()), 65);
        // The interval fields carry an s label beside them, matching the seconds range that
        // validateSettings enforces.
        this.contentPanel.addWithData(wrapWithLabel(apReportingInterval, "s"), new LayoutConstraint(2));
        this.contentPanel.addWithData(new SimpleLabel("Station"), new LayoutConstraint(1));
        this.stationReportingInterval = createTextField(stationReportingInterval, defaultFocus,
            Integer.toString(serverSettings.getHeartbeatingIntervalSTA()), 65);
        this.contentPanel.addWithData(wrapWithLabel(stationReportingInterval, "s"), new LayoutConstraint(2));

        this.contentPanel.addWithData(new Label("Default Login Details"), new LayoutConstraint(3));
        this.contentPanel.addWithData(new SimpleLabel("Username"), new LayoutConstraint(1));
        this.username = createTextField(username, defaultFocus,
            serverSettings.getDefaultMonitoringUsername(), 180);
        this.contentPanel.addWithData(username, new LayoutConstraint(2));
        this.contentPanel.addWithData(new SimpleLabel("Password"), new LayoutConstraint(1));
        this.password = createTextField(password, defaultFocus,
            serverSettings.getDefaultMonitoringPassword(), 180);
        // Masking affects only the display; saveSettings still reads the plain text.
        this.password.setMasked(true);
        this.contentPanel.addWithData(password, new LayoutConstraint(2));

        this.contentPanel.addWithData(new SimpleLabel(SSH_PORT_LABEL), new LayoutConstraint(1));
        int sshPortValue = serverSettings.getGlobalSSHPort();
        this.sshPort = createTextField(sshPort, defaultFocus,
            sshPortValue > 0 ? Integer.toString(sshPortValue) : null, 65);
        this.contentPanel.addWithData(sshPort, new LayoutConstraint(2));

        this.contentPanel.addWithData(new Label("Management Console Agent"), new LayoutConstraint(3));
        this.contentPanel.addWithData(new SimpleLabel("Remove airControl v1 entries"), new LayoutConstraint(1));
        this.removeAirControlV1Entries = createCheckBox(removeAirControlV1Entries, defaultFocus,
            serverSettings.isRemoveAirControl1Entries(), "");
        this.contentPanel.addWithData(removeAirControlV1Entries, new LayoutConstraint(2));

    }

    @Override
    protected Widget createButtonBar() {
        // The default apply listeners are removed so that the button runs only the validating
        // listener below. If the base class created no apply button, the bar is returned
        // unchanged.
        Widget buttonBar = super.createButtonBar();
        if (applyButton != null) {
            applyButton.clearActionListeners();
            applyButton.addActionListener(action -> {
                if (validateAndReport()) {
                    // The change flags are set as a side effect of validateAndReport via
                    // validateSettings, so they must be read only after validation has run.
                    if (apIntervalChanged || stationIntervalChanged) {
                        // The dialog runs its callback only for Yes, so No leaves the changes unapplied.
                        OverlayDialog.showConfirmation("Reporting Interval changes will trigger reconnect task.\nDo You want to apply changes?",
                            "Yes", "No", this, result -> applyChanges());
                    } else {
                        applyChanges();
                    }
                }
            });
        }
        return buttonBar;
    }

    @Override
    protected String validateSettings() {
        // Intervals must lie between 1 and 36000 seconds, that is ten hours. Example: with a
        // stored AP interval of 60, entering 120 sets apIntervalChanged to true, while entering 60
        // sets it to false.
        String err = validateNumber("Access Point Reporting Interval", apReportingInterval, 1, 10 * 60 * 60);
        if (!StringUtils.isEmpty(err)) {
            return err;
        } else {
            apIntervalChanged = (serverSettings.getHeartbeatingIntervalAP() != apReportingInterval.getInt());
        }

        // Checks stop at the first error and return it, so a station error leaves
        // apIntervalChanged already updated and stationIntervalChanged unchanged from before.
        err = validateNumber("Station Reporting Interval", stationReportingInterval, 1, 10 * 60 * 60);
        if (!StringUtils.isEmpty(err)) {
            return err;
        } else {
            stationIntervalChanged = (serverSettings.getHeartbeatingIntervalSTA() != stationReportingInterval.getInt());
        }

        // Zero missed heartbeats is accepted; the range is 0 to 1000.
        err = validateNumber("Access Point Max Missed Heartbeats to Mark Offline", maxMissedHeartbeats, 0, 1000);
        if (!StringUtils.isEmpty(err)) {
            return err;
        }
        err = validateIpField(SERVER_IP_LABEL, serverIpAddress, false);
        if (!StringUtils.isEmpty(err)) {
            return err;
        }
        // The server port must be at least 8192, while the SSH port below accepts anything from 0
        // to 65535.
        err = validateNumber(SERVER_PORT_LABEL, serverPort, 8192, 65535);
        if (!StringUtils.isEmpty(err)) {
            return err;
        }
        // An empty SSH port skips validation and is later saved as 0.
        if (!sshPort.getText().isEmpty()) {
            err = validateNumber(SSH_PORT_LABEL, sshPort, 0, 65535);
            if (!StringUtils.isEmpty(err)) {
                return err;
            }
        }

        // An empty string signals that every check passed.
        return "";
    }

    @Override
    protected void saveSettings() {
        serverSettings.setHeartbeatingIntervalAP(apReportingInterval.getInt());
        serverSettings.setHeartbeatingIntervalSTA(stationReportingInterval.getInt());
        serverSettings.setMaxMissingTcpHeartbeats(maxMissedHeartbeats.getInt());
        // A blank SSH port is stored as 0, matching how buildForm shows values of zero or less as
        // empty.
        int sshPortValue = 0;
        if (!sshPort.isBlank()) {
            sshPortValue = sshPort.getInt();
        }
        serverSettings.setGlobalSSHPort(sshPortValue);
        serverSettings.setGlobalServerIp(this.serverIpAddress.getText());
        serverSettings.setGlobalServerPort(this.serverPort.getInt());
        String usernameValue = this.username.getText();
        // An empty or null username or password is stored as null rather than as an empty string.
        serverSettings.setDefaultMonitoringUsername((usernameValue != null && !usernameValue.isEmpty()) ? usernameValue : null);
        String passwordValue = this.password.getText();
        serverSettings.setDefaultMonitoringPassword((passwordValue != null && !passwordValue.isEmpty()) ? passwordValue : null);

        serverSettings.setRemoveAirControl1Entries(this.removeAirControlV1Entries.isChecked());
    }
}
