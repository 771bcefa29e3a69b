/*
 * Edits the server's settings object in a dialog. buildContent creates one labelled input per
 * setting, canSave checks them in a fixed order, and applyEdits copies the values back into the
 * settings. onSaved warns when the server port has changed. The bind mode list controls an extra
 * field for explicit bind IPs, and that field and its label exist only while 'Specified IPs' is
 * selected.
 */
package unnamed;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.tree.Node;

import java.util.List;
import java.util.StringTokenizer;

public class ServerSettingsEditor extends NodeEditDialog {
    /**
     * Offset given to every input, so the inputs share one position in the form.
     */
    private static final int FIELD_WIDTH = 150;

    private ServerSettings settings;

    private LabelWidget groupsEvalInterval;
    private LabelWidget rulesEvalInterval;
    private LabelWidget deviceHealthInterval;
    private LabelWidget l2DiscoveryDuration;
    private LabelWidget maxMissedReports;

    private LabelWidget metricsRedistributionPeriod;
    private LabelWidget serverPort;
    private ListWidget bindModeCombo;

    private SimpleLabel specifiedIpsLabel;
    private LabelWidget specifiedIpsField;

    private LabelWidget unusedField1;
    private LabelWidget reportingInterval;
    private LabelWidget maxSshTunnels;
    private LabelWidget maxSshConnections;
    private LabelWidget unusedField2;
    private LabelWidget smtpServer;
    private LabelWidget smtpPort;
    private LabelWidget smtpUser;
    private LabelWidget smtpPassword;
    private ListWidget smtpAuthCombo;
    /**
     * Port read when the content is built; onSaved compares the saved port against it to decide
     * whether to warn.
     */
    private int lastServerPort;

    private LabelWidget globalMonitorIp;
    private LabelWidget globalMonitorPort;
    private LabelWidget scanBatchSize;
    private LabelWidget scanBatchTime;
    private LabelWidget scanMaxRetries;
    private ListWidget resolveRoutersCombo;

    @Override
    public boolean usesProgress() {
        return true;
    }

    @Override
    public void setNodes(List<Node> nodes) {
        // Only the first node is edited.
        settings = (ServerSettings) nodes.get(0);
    }

    @Override
    public List<Node> getNodes() {
        return settings.getAsList();
    }

    /**
     * Joins the entries with a comma and a space and adds no trailing separator; for example, [a,
     * b] gives 'a, b'. An empty list gives an empty string.
     */
    public String joinWithComma(List<String> bindToToIps) {
        StringBuilder result = new StringBuilder();

        for (String ip : bindToToIps) {
            if (result.length() != 0) {
                result.append(", ");
            }

            result.append(ip);
        }

        return result.toString();
    }

    /**
     * Shows or hides the bind IP field. Showing creates a fresh label and field filled with the
     * current bind IPs and inserts them at cell positions 2 and 3 of the content grid, not at the
     * end. Hiding removes both and nulls the references; validateServerIps and applyEdits check
     * the bind mode before they touch the field.
     */
    private void setSpecifiedIpsVisible(boolean visible) {
        if (visible) {
            specifiedIpsLabel = new SimpleLabel("IPs to bind Server to (comma separated)");
            specifiedIpsField = new LabelWidget(joinWithComma(settings.getBindToToIps()));
            specifiedIpsField.setOffsetX(FIELD_WIDTH);
            contentPanel.insertCell(specifiedIpsLabel, 2).setFillWidth().setFillHeight();
            contentPanel.insertCell(specifiedIpsField, 3);
            specifiedIpsField.setLocked(!changed);
            specifiedIpsField.select();
        } else {
            contentPanel.removeChild(specifiedIpsLabel);
            contentPanel.removeChild(specifiedIpsField);
            specifiedIpsLabel = null;
            specifiedIpsField = null;
        }

        // The grid's cells changed, so layout must run again.
        markNeedsLayout();
    }

    @Override
    public void buildContent() {
        lastServerPort = settings.getServerPort();
        contentPanel.addLabel("Server version").setFillWidth().setFillHeight();
        contentPanel.addLabel(AirServerLauncher.version).setNewLine();
        bindModeCombo = new ListWidget(new String[]{"All Host IPs", "Specified IPs"}, new Object[]{0, 1});
        bindModeCombo.setLocked(!changed);
        // 'Specified IPs', value 1, is preselected when the settings already hold bind IPs.
        bindModeCombo.selectByValue(settings.hasBindToToIps() ? 1 : 0);
        bindModeCombo.setOffsetX(FIELD_WIDTH);

        bindModeCombo.addActionListener(actionEvent -> setSpecifiedIpsVisible(bindModeCombo.getSelectedInteger() == 1));

        contentPanel.addLabel("Bind Server to").setFillWidth().setFillHeight();
        contentPanel.addCell(bindModeCombo).setNewLine();

        // Called only after the version and bind mode rows are in the grid, so the insert
        // positions used by setSpecifiedIpsVisible already exist.
        if (settings.hasBindToToIps()) {
            setSpecifiedIpsVisible(true);
        }

        serverPort = createTextField("Server port", settings.getServerPort(), FIELD_WIDTH);
        globalMonitorIp = createTextField("Global Server's IP for device monitoring", settings.getGlobalServerIp(),
                FIELD_WIDTH);
        globalMonitorPort = createTextField("Global Server's Port for device monitoring",
                settings.getGlobalServerPort() + "", FIELD_WIDTH);
        reportingInterval = createTextField("Default device's reporting interval (seconds)",
                settings.getHeartbeatingIntervalAP(), FIELD_WIDTH);
        maxMissedReports = createTextField("Max. number of missed reports before marking 'offline'",
                settings.getMaxMissingTcpHeartbeats(), FIELD_WIDTH);
        l2DiscoveryDuration = createTextField("L2 Discovery scan duration (seconds)",
                settings.getDiscoveryScanDuration(), FIELD_WIDTH);
        maxSshTunnels = createTextField("Max # of parallel SSH tunnels to use on NAT-gateway device",
                settings.getMaxTunnels(), FIELD_WIDTH);
        maxSshConnections = createTextField("Max # of parallel SSH connections", settings.getMaxParallelSshConns(),
                FIELD_WIDTH);
        groupsEvalInterval = createTextField("Groups evaluation interval (seconds)", settings.
                getGroupReevaluationPeriod(), FIELD_WIDTH);
        rulesEvalInterval = createTextField("Rules evaluation interval (seconds)", settings.
                getRulesReevaluationPeriod(), FIELD_WIDTH);
        deviceHealthInterval = createTextField("Device health evaluation interval (seconds)",
                settings.getHeartbeatTrackingPeriod(), FIELD_WIDTH);
        metricsRedistributionPeriod = createTextField("Reported metrics redistribution period (ms)", settings.
                getHeartbeatsAggregationPeriod(), FIELD_WIDTH);
        smtpServer = createTextField("SMTP server address", settings.getSmtpServer(), FIELD_WIDTH);
        smtpPort = createTextField("SMTP port", settings.getSmtpPort(), FIELD_WIDTH);
        smtpAuthCombo = new ListWidget(new String[]{"None", "Plain", "SSL", "TLS"}, new Object[]{0, 1, 2, 3});
        smtpAuthCombo.setOffsetX(FIELD_WIDTH);
        smtpAuthCombo.setLocked(!changed);
        smtpAuthCombo.selectByValue(settings.getSmtpAuthType());
        contentPanel.addLabel("SMTP authentication type").setFillWidth().setFillHeight();
        contentPanel.addCell(smtpAuthCombo);
        smtpUser = createTextField("SMTP user", settings.getSmtpServerUser(), FIELD_WIDTH);
        smtpPassword = createTextField("SMTP password", settings.getSmtpServerPassword(), FIELD_WIDTH);
        smtpPassword.setMasked(true);
        scanBatchSize = createTextField("IP-Range Scan Batch Size(# of devices)", settings.getRangeScanBatchSize(),
                FIELD_WIDTH);
        // Stored in milliseconds but shown in seconds; for example, 2500 appears as 2.5.
        scanBatchTime = createTextField("IP-Range Scan Batch time (seconds)",
                settings.getRangeScanBatchTime() / 1000.0f, FIELD_WIDTH);
        scanMaxRetries = createTextField("IP-Range Scan max number of retries", settings.getRangeScanMaxTries(),
                FIELD_WIDTH);
        resolveRoutersCombo = new ListWidget(new String[]{"No", "Yes"}, new Object[]{0, 1});
        resolveRoutersCombo.selectByValue(settings.isResolveThirdPartyRouters() ? 1 : 0);
        resolveRoutersCombo.setWidth(FIELD_WIDTH).setLocked(!changed);
        contentPanel.addLabel("Resolve Thrid-Party Routers").setFillWidth().setFillHeight();
        contentPanel.addCell(resolveRoutersCombo);

        // The port field is selected only when the changed flag is set.
        if (changed) {
            serverPort.select();
        }
    }

    @Override
    public void addButtons() {
        super.addButtons();
    }

    private void addLabeledField(String caption, LabelWidget field) {
        contentPanel.addLabel(caption).setFillWidth().setFillHeight();
        field.setOffsetX(FIELD_WIDTH);
        contentPanel.addCell(field);
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {

    }

    /**
     * Returns true at once for 'All Host IPs' (0), so the IP field, which may be absent, is not
     * read. Otherwise the text is split on commas and each trimmed part is passed to
     * BoardConfigUtils.validateIpAddress, where a non-null result marks the part invalid. At least
     * one part is required. StringTokenizer skips empty pieces, so 'a,,b' yields two parts and an
     * empty field yields none.
     */
    public boolean validateServerIps() {
        if ((int) bindModeCombo.getSelectedInteger() == 0) {
            return true;
        }

        StringTokenizer tok = new StringTokenizer(specifiedIpsField.getText(), ",");
        int count = 0;

        while (tok.hasMoreTokens()) {
            String ip = tok.nextToken().trim();

            if (BoardConfigUtils.validateIpAddress(ip) != null) {
                validationError = "Invalid server ip: " + ip;
                return false;
            }

            count++;
        }

        if (count == 0) {
            validationError = "Please, enter at least one server IP";
            return false;
        }

        return true;
    }

    /**
     * Validators are joined with &&, so the first failure stops the chain and leaves its message
     * in validationError, which is shown once. Example limits: 8192 to 65535 for both ports, 1 to
     * 3600 seconds for the evaluation intervals, 100 to 10000 ms for metrics redistribution and 0
     * to 60 seconds for the scan batch time.
     */
    @Override
    public boolean canSave() {
        boolean result = validateServerIps() &&
                validateInteger(serverPort, 8192, 65535) &&
                validateIp(globalMonitorIp, false) &&
                validateInteger(globalMonitorPort, 8192, 65535) &&
                validateInteger(groupsEvalInterval, 1, 3600) &&
                validateInteger(rulesEvalInterval, 1, 3600) &&
                validateInteger(deviceHealthInterval, 1, 3600) &&
                validateInteger(l2DiscoveryDuration, 1, 3600) &&
                validateInteger(maxMissedReports, 0, 1000) &&
                validateInteger(reportingInterval, 1, 36000) &&
                validateInteger(maxSshTunnels, 1, 200) &&
                validateInteger(maxSshConnections, 1, 1000) &&
                validateInteger(metricsRedistributionPeriod, 100, 10000) &&
                validateNotEmpty(smtpServer) &&
                validateInteger(smtpPort, 1, 65535) &&
                validateSmtpCredentials() &&
                validateInteger(scanBatchSize, 0, 1000) &&
                validateFloat(scanBatchTime, 0, 60) &&
                validateInteger(scanMaxRetries, 0, 100);

        if (!result) {
            Dialog.showError(validationError, this);
        }

        return result;
    }

    /**
     * The SMTP user and password are required only when an authentication type other than None (0)
     * is chosen, and the user is checked first.
     */
    private boolean validateSmtpCredentials() {
        // Reset so the result depends only on the checks in this method.
        validationError = null;

        if ((int) smtpAuthCombo.getSelectedInteger() != 0) {
            if (smtpUser.isBlank()) {
                validationError = "Please, enter SMTP server user";
            } else if (smtpPassword.isBlank()) {
                validationError = "Please, enter SMTP server password";
            }
        }

        return validationError == null;
    }

    /**
     * Warns once per change: lastServerPort takes the saved port, so a later save with the same
     * port shows nothing.
     */
    @Override
    public void onSaved(int requestResult) {
        if (lastServerPort != settings.getServerPort()) {
            lastServerPort = settings.getServerPort();
            Dialog.showMessage("Server port has been changed. Upon next login, please, specify new port for the " +
                    "\"Server\" field in the from of \"address:port\"", "Information", this);
        }
    }

    @Override
    public void applyEdits() {
        settings.setServerPort(serverPort.getInt());
        settings.setGroupReevaluationPeriod(groupsEvalInterval.getInt());
        settings.setRulesReevaluationPeriod(rulesEvalInterval.getInt());
        settings.setHeartbeatTrackingPeriod(deviceHealthInterval.getInt());
        settings.setDiscoveryScanDuration(l2DiscoveryDuration.getInt());
        settings.setMaxMissingTcpHeartbeats(maxMissedReports.getInt());
        settings.setSmtpServer(smtpServer.getText());
        settings.setSmtpPort(smtpPort.getInt());
        settings.setHeartbeatsAggregationPeriod(metricsRedistributionPeriod.getInt());
        settings.setSmtpAuthType(smtpAuthCombo.getSelectedInteger());
        settings.setSmtpServerUser(smtpUser.getText());
        settings.setSmtpServerPassword(smtpPassword.getText());
        settings.setHeartbeatingIntervalAP(reportingInterval.getInt());
        settings.setMaxTunnels(maxSshTunnels.getInt());
        settings.setMaxParallelSshConns(maxSshConnections.getInt());
        settings.setRangeScanBatchSize(scanBatchSize.getInt());
        // Converts seconds back to milliseconds and truncates; for example, 2.5 becomes 2500 and
        // 0.0015 becomes 1.
        settings.setRangeScanBatchTime((int) (scanBatchTime.getFloat() * 1000));
        settings.setRangeScanMaxTries(scanMaxRetries.getInt());
        settings.setGlobalServerIp(globalMonitorIp.getText());
        settings.setGlobalServerPort(globalMonitorPort.getInt());
        settings.setResolveThirdPartyRouters(resolveRoutersCombo.getSelectedInteger() == 1);
        // Emptied in every mode, so 'All Host IPs' saves no bind IPs. In 'Specified IPs' mode the
        // list is refilled with the trimmed comma-separated entries, and empty pieces between
        // commas are skipped.
        settings.getBindToToIps().clear();

        if (bindModeCombo.getSelectedInteger() == 1) {
            StringTokenizer tok = new StringTokenizer(specifiedIpsField.getText(), ",");

            while (tok.hasMoreTokens()) {
                settings.getBindToToIps().add(tok.nextToken().trim());
            }
        }
    }
}
