package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.lib.installer.LegacyUnInstaller;
import com.alvavia.lib.tree.Node;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The client's first screen. It logs in to a server; on a server whose initial wizard was never
 * completed it then runs a first discovery, asking for SSH credentials when topology resolution
 * needs them. Leaving it opens the main window. Background threads change the screen only
 * through window.post.
 */
public class DiscoveryWizard {
    /** Header colour of error messages. */
    static final GLColor HEADER_COLOR = GLColor.fromRgb(0xC60012);
    /** Header colour of the other messages. */
    static final GLColor TEXT_COLOR = GLColor.fromRgb(0x6D6E6E);
    private static final int SETTINGS_ID = 1;

    final FullscreenCanvasView window;
    final File settingsFile;
    ServerProfile settings;
    volatile ControllerClientSession client;
    /** Set once a server callback took over the login (a client update), so no error is shown. */
    volatile boolean connected;

    LegacyVersionPanel frame;
    ColorPanel headerPanel;
    SimpleLabel titleLabel;
    ContainerWidget steps;
    /** The login or discovery form, disabled while a step is busy; null on the other steps. */
    ContainerWidget form;
    DropdownPanel serverField;
    LabelWidget usernameField;
    LabelWidget passwordField;
    CheckBox rememberBox;

    int selectedMode = DiscoverTask.SCAN_TYPE_BROADCAST;
    TabFolder modeCombo;
    ContainerWidget discoveryContent;
    LabelWidget ipRangeField;
    DiscoverTask discoverTask;
    volatile int taskId;
    TreeNodeList foundDevices;
    TreeList deviceTable;
    DeviceIconRenderer nameRenderer;
    private int sequence;

    LabelWidget sshUserField;
    LabelWidget sshPasswordField;
    LabelWidget sshPortField;
    CheckBox sshSaveCheck;

    public DiscoveryWizard(FullscreenCanvasView window) {
        this(window, settingsFile());
    }

    /** The client's settings file in its folder under the user's home directory. */
    static File settingsFile() {
        return new File(LegacyUnInstaller.getUserHomeDir(LegacyUnInstaller.AC_DIR_IN_USERS_HOME),
                LegacyUnInstaller.AC_client_SETTINGS_FILE);
    }

    DiscoveryWizard(FullscreenCanvasView window, File settingsFile) {
        this.window = window;
        this.settingsFile = settingsFile;
        settings = loadSettings(settingsFile);
    }

    static void log(String message) {
        Loggers.clientLog.debug(message);
    }

    /**
     * The stored server profiles; a missing or unreadable file gives an empty profile.
     */
    static ServerProfile loadSettings(File file) {
        if (file.exists()) {
            try {
                return (ServerProfile) BinaryCodec.readObject(new FileInputStream(file), SETTINGS_ID);
            } catch (Exception e) {
                Loggers.clientLog.error("can't read " + file, e);
            }
        }
        return new ServerProfile("", "");
    }

    void saveSettings() {
        saveSettings(settingsFile, settings);
    }

    static void saveSettings(File file, ServerProfile settings) {
        try {
            file.getParentFile().mkdirs();
            BinaryCodec.writeObject(file, settings, SETTINGS_ID);
        } catch (Exception e) {
            Loggers.clientLog.error("can't save " + file, e);
        }
    }

    /**
     * Puts the wizard's frame in the window and shows the login form.
     */
    public void show() {
        frame = new LegacyVersionPanel(this, "artwork/ubnt_tab_border_9.png");
        frame.setGridLayout(0, 5);
        headerPanel = new ColorPanel(TEXT_COLOR);
        headerPanel.setGridLayout(0, 5);
        titleLabel = new SimpleLabel("Log in to the server");
        titleLabel.setColor(GLColor.WHITE);
        headerPanel.addCell(new WidgetGroup(0, titleLabel));
        frame.addCell(headerPanel).fillX().expandX();
        steps = new ContainerWidget();
        steps.setGridLayout(0, 5);
        frame.addCell(steps).markNewRow().fill().expand();
        window.addWithData(frame, new Attachment(Attachment.CENTER));
        showLogin();
    }

    void showLogin() {
        steps.disposeChildren();
        form = steps;
        serverField = new DropdownPanel(new ServerProfileSelectionListener(this));
        for (StoredRecord record : settings.getProfiles()) {
            serverField.addEntry(record.getIdentifier(), record);
        }
        serverField.setText(settings.getLogin());
        usernameField = new LabelWidget(settings.getName());
        passwordField = new LabelWidget(settings.getUrl());
        passwordField.setMasked(true);
        rememberBox = new CheckBox("Remember password", settings.isSavePassword());
        ButtonWidget loginButton = new ButtonWidget("Log in", new ExecuteListener(this));
        passwordField.addDismissListener(loginButton);
        steps.addLabeled("Server", serverField, 240);
        steps.addLabeled("Username", usernameField, 240);
        steps.addLabeled("Password", passwordField, 240);
        steps.addCell(rememberBox).markNewRow().setSpanX(2).anchorEast();
        steps.addCell(loginButton).markNewRow().setSpanX(2).anchorEast();
        window.markNeedsLayout();
        usernameField.select();
    }

    /**
     * Takes the form into the profile and connects on a background thread.
     */
    void login() {
        settings.setLogin(serverField.getText().trim());
        settings.setName(usernameField.getText().trim());
        settings.setUrl(passwordField.getText());
        settings.setSavePassword(rememberBox.isChecked());
        connected = false;
        new Thread(new ConnectRunnable(this), "login").start();
    }

    /**
     * Shows the message in the header; busy adds a spinner and keeps the form disabled, error
     * colours the header.
     */
    void showStatus(String text, boolean busy, boolean error) {
        window.post(new ShowStatusRunnable(this, text, error, busy));
    }

    void setDiscoveryControlsEnabled(boolean enabled) {
        if (form != null) {
            form.setEnabled(enabled);
        }
    }

    /**
     * A server message that ends with an action, such as a finished client update.
     */
    void runLater(String text, Runnable action) {
        window.post(new UpdateFinishedRunnable(this, text, action));
    }

    void registerDeviceListener() {
        client.registerListener(new DiscoverTreeListener(this));
    }

    /**
     * After a login: first discovery unless the server already went through it.
     */
    void saveSettingsAndClose() {
        saveSettings();
        window.post(new WizardLoginRunnable(this));
    }

    void showDiscovery() {
        steps.disposeChildren();
        form = steps;
        discoveryContent = new ContainerWidget();
        discoveryContent.setLayout(new FillLayout());
        discoveryContent.addChild(buildDiscoveryOptionsPanel(selectedMode));
        steps.addCell(discoveryContent).fill().expand().setSpanX(2);
        ButtonWidget startButton = new ButtonWidget("Start Discovery", new ValidateListener(this));
        steps.addCell(new ButtonWidget("Skip", new ShowListener(this))).markNewRow().anchorWest();
        steps.addCell(startButton).anchorEast();
        showStatus("Find the devices of your network", false, false);
        window.markNeedsLayout();
    }

    /**
     * The scan type tabs and the IP range field, which only range scans use.
     */
    ContainerWidget buildDiscoveryOptionsPanel(int mode) {
        ContainerWidget panel = new ContainerWidget();
        panel.setGridLayout(0, 5);
        modeCombo = new TabFolder();
        modeCombo.setContentHidden(true);
        modeCombo.setMeasuredSize(new Size(520, 28));
        for (String name : DiscoverTask.SCAN_TYPE_NAMESS) {
            modeCombo.addTab(new SimpleLabel(""), name);
        }
        modeCombo.selectIndex(mode);
        modeCombo.addActionListener(new ModeChangeListener(this, panel));
        panel.addCell(modeCombo).fillX().expandX();
        ipRangeField = new LabelWidget("");
        ipRangeField.setReadOnly(mode == DiscoverTask.SCAN_TYPE_BROADCAST);
        panel.addLabel(mode == DiscoverTask.SCAN_TYPE_BROADCAST
                ? "Devices answering the discovery broadcast are found"
                : "IP ranges to scan, e.g. 10.0.0.1-254").markNewRow();
        panel.addCell(ipRangeField).markNewRow().fillX().expandX();
        return panel;
    }

    void startDiscovery() {
        DiscoverTask task = new DiscoverTask();
        task.setScanType(modeCombo.getSelectedIndex());
        if (task.usesIpRange()) {
            Object parsed = IpUtils.parseAddressList(ipRangeField.getText());
            if (parsed instanceof LocalizedMessage) {
                Dialog.showError(((LocalizedMessage) parsed).getText(), window);
                return;
            }
            task.setIpRanges(ipRangeField.getText());
            task.setNumToScan(((List) parsed).size());
        }
        task.setMonitorDiscoveredDevices(true);
        runTask(task, "Discovering devices...");
    }

    /**
     * Resolves the topology of the known devices again, without a scan.
     */
    void startTopologyResolution() {
        DiscoverTask task = new DiscoverTask();
        task.setScan(false);
        runTask(task, "Resolving topology...");
    }

    private void runTask(DiscoverTask task, String message) {
        task.setFromTopologyNodeId(client.getTopologyRoot().id);
        task.setResolveTopology(true);
        task.setDescendSubnets(false);
        task.setId(client.nextId());
        taskId = task.getId();
        LocalizedMessage error = client.createTaskSession(task, false);
        if (error != null) {
            showStatus(error.getText(), false, true);
            return;
        }
        discoverTask = task;
        showProgress();
        showStatus(message, true, false);
    }

    /**
     * The devices found so far, newest first, and a button that cancels the task.
     */
    private void showProgress() {
        steps.disposeChildren();
        form = null;
        foundDevices = new PanelStub(this);
        sequence = 0;
        deviceTable = new TreeList();
        deviceTable.setAutoWidth(true);
        deviceTable.setModel(foundDevices);
        deviceTable.addColumn(new ColumnDef("nodeName", "Device", 295).setRenderer(new DeviceIconRenderer(client)));
        deviceTable.addColumn(new ColumnDef("ip", "IP", 110));
        deviceTable.addColumn(new ColumnDef("essid", "SSID", 150));
        deviceTable.addColumn(new ColumnDef("operation", "Current Operation", 200));
        steps.addCell(deviceTable).fill().expand();
        steps.addCell(new ButtonWidget("Cancel", new CancelDiscoveryListener(this))).markNewRow().anchorEast();
        steps.setEnabled(true);
        window.markNeedsLayout();
    }

    void onScanProgress(DiscoveryProgressEvent event) {
        if (foundDevices == null) {
            return;
        }
        List<Node> nodes = foundDevices.getNodes();
        for (Object item : event.newlyFound) {
            addDevice(nodes, item instanceof Device ? (Device) item : null);
        }
        for (Integer id : event.existingFound) {
            addDevice(nodes, client.getDeviceById(id));
        }
        Collections.sort(nodes, new DeviceComparator(this));
        foundDevices.setNodes(nodes);
        deviceTable.resetCells();
        String text = nodes.size() + " devices found";
        // attempts carries the scanned count and timeoutMs the total of a range scan
        if (event.timeoutMs > 0) {
            text += ", " + (event.attempts * 100 / event.timeoutMs) + "% of the addresses scanned";
        }
        showStatus(text, true, false);
    }

    private void addDevice(List<Node> nodes, Device device) {
        if (device != null && !nodes.contains(device)) {
            // a device new to the server comes without the user its name is shown for
            device.setCurrUser(client.getCurrentUser());
            device.timeSeqId = ++sequence;
            nodes.add(device);
        }
    }

    void onDiscoveryFinished(DiscoverTask task) {
        client.getServerSettings().setInitialScanCompleted(true);
        showFinished("Discovery finished: " + (foundDevices == null ? 0 : foundDevices.getNodes().size()) + " devices found");
    }

    void onResolutionFinished(DiscoverTask task) {
        showFinished("Topology resolution finished");
    }

    private void showFinished(String text) {
        steps.disposeChildren();
        form = null;
        if (deviceTable != null) {
            steps.addCell(deviceTable).fill().expand().setSpanX(2);
        }
        steps.addCell(new ButtonWidget("Resolve Topology Again", new ResolveTopologyListener(this))).markNewRow().anchorWest();
        ButtonWidget showButton = new ButtonWidget("Show Network", new ShowListener(this));
        steps.addCell(showButton).anchorEast();
        showStatus(text, false, false);
        window.markNeedsLayout();
    }

    /**
     * The running task needs SSH credentials of some devices to resolve the topology.
     */
    void onAuthRequest(StatusReport report) {
        if (report.sequence != taskId) {
            return;
        }
        List<Device> devices = new ArrayList<>();
        List<DeviceSshSettings> entries = new ArrayList<>();
        List<Object> all = new ArrayList<>(report.primaryEntries);
        all.addAll(report.secondaryEntries);
        all.addAll(report.tertiaryEntries);
        for (Object item : all) {
            DeviceSshSettings entry = new DeviceSshSettings((DeviceCredentials) item, client);
            entries.add(entry);
            if (entry.keyEntry.device != null) {
                devices.add(entry.keyEntry.device);
            }
        }
        if (nameRenderer == null) {
            nameRenderer = new CellRendererStub(this, client);
        }
        window.post(new TopologyResolutionTask(this, report, devices, entries));
    }

    /**
     * Answers the credentials request: ignore moves the devices to the ignored list, otherwise
     * they get the credentials typed in the dialog. False, with a message, when those are
     * incomplete.
     */
    boolean authorizeDevices(List selectedItems, StatusReport report, boolean ignore) {
        List<DeviceSshSettings> entries = selectedItems;
        if (!ignore) {
            String user = sshUserField.getText().trim();
            int port;
            try {
                port = Integer.parseInt(sshPortField.getText().trim());
            } catch (NumberFormatException e) {
                port = 0;
            }
            if (user.isEmpty() || port <= 0 || port > 65535) {
                Dialog.showError("Please enter the SSH username and a port from 1 to 65535", window);
                return false;
            }
            for (DeviceSshSettings entry : entries) {
                entry.keyEntry.setUsername(user);
                entry.keyEntry.setPassword(sshPasswordField.getText());
                entry.keyEntry.remember = sshSaveCheck.isChecked();
                entry.sshPort = port;
            }
        } else {
            for (DeviceSshSettings entry : entries) {
                entry.ignoreDevice = true;
            }
        }
        client.sendItems(entries, report.sequence, false);
        return true;
    }

    /**
     * Removes the wizard and opens the main window; completed marks the server's initial wizard as
     * done.
     */
    void exitWizard(boolean completed) {
        if (completed && !client.getServerSettings().isInitialWizardCompleted()) {
            client.getServerSettings().setInitialWizardCompleted(true);
            client.collapseNode(client.getServerSettings());
        }
        window.removeChild(frame);
        MainController controller = MainController.getInstance();
        controller.setProfile(settings);
        controller.initialize(client, window);
        window.markNeedsLayout();
    }
}
