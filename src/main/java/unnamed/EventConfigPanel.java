package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.lib.tree.Node;

/**
 * Right panel used in {@link EventsWithConfigPanel}
 * Displays additional information for selected event
 * Currently, displays device's configuration backup or live-preview at the event's occurrence time
 */
public class EventConfigPanel extends ContainerWidget {
    // controller for backups
    private AbstractServerState controller;
    private SimpleLabel hintLabel;
    private SimpleLabel statusLabel;
    private ConfigEditor configPreview;
    private StatsChartPanel devicePreview;

    // backup awaited for preview, 0 if none
    int backupId;

    private int backupTime;
    private int deviceId;

    // preview/list to be displayed in right panel
    private Widget currentView;
    private String title;
    private boolean previewEnabled;
    // hint and status labels, removed from the panel when preview is enabled
    private WidgetGroup eventList;

    /**
     * Registered in the constructor and removed in onDispose, so backup notifications reach this
     * panel only while it is live.
     */
    private NoOpModelListener backupListener = new ConfigBackupReceivedListener(this);

    public EventConfigPanel(AbstractServerState controller) {
        this.controller = controller;
        // Ensures the backup manager exists for this controller before any backup is requested.
        ConfigurationBackupManager.getInstance(controller);
        controller.registerListener(backupListener);

        setGridLayout(5, 5);
        hintLabel = new SimpleLabel("Please, select an event from the list");
        statusLabel = new SimpleLabel("");
        statusLabel.setFontSize(3);
        eventList = new WidgetGroup(5, hintLabel, statusLabel);
        addCell(eventList).expand();
        resetView();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void removeCurrentView() {
        if (currentView != null) {
            removeChild(currentView);
            currentView = null;
            configPreview = null;
            devicePreview = null;
        }
    }

    /**
     * Leaves an empty placeholder panel as the current view, so removeCurrentView always has
     * something to remove.
     */
    private void resetView() {
        removeCurrentView();
        currentView = new ContainerWidget();
        configPreview = null;
        devicePreview = null;
        addCell(currentView).expand().fill().center();
    }

    @Override
    public void onDispose() {
        controller.removeListener(backupListener);
    }

    /**
     * Displays additional information for specified event
     * @param event - selected event
     */
    public void showEventDetails(DeviceEvent event) {
        if (event instanceof ConfigBackupEvent) {
            ConfigBackupEvent backupEvent = (ConfigBackupEvent) event;
            showDeviceConfiguration(backupEvent.devId, backupEvent.backupId, backupEvent.time);
        } else {
            Device device = controller.getDeviceById(event.devId);
            if (device == null) {
                resetView();
                showPreviewUnavailable();
                hintLabel.setText(event.getName() + " on " + TimeUtil.formatTimestampWith(event.time, TimeUtil.DATE_TIME_FORMAT));
                markNeedsLayout();
                return;
            }
            // The chart view is reused for later non-backup events of the same device, and only its
            // cursor is moved to the new event time.
            if (!(currentView instanceof StatsChartPanel) || deviceId != event.devId) {
                removeCurrentView();
                this.deviceId = event.devId;
                devicePreview = new StatsChartPanel("dpev_pv");
                devicePreview.setIgnoreUnmonitored(true);
                devicePreview.setShowControls(false);
                devicePreview.setAutoScrollEnabled(false);
                // The device is known to exist at this point.
                devicePreview.setNodesRefresh(device.getAsList(), false);
                currentView = devicePreview;
                addCell(devicePreview).expand().fill().center();
            }
            devicePreview.getPlot().getFirstScrollbar().moveEnd(event.time + devicePreview.getPlot().getFirstScrollbar().getSpan() / 2);
            devicePreview.getPlot().getFirstScrollbar().setMarkerPosition(event.time);
            statusLabel.setText("");
            hintLabel.setText(event.getName() + " on " + TimeUtil.formatTimestampWith(event.time, TimeUtil.DATE_TIME_FORMAT));
            markNeedsLayout();
        }
    }

    /**
     * Displays device's configuration backup for the event
     * @param devId - id of the device
     * @param backupId - id of the backup, 0 if none
     * @param time - timestamp of event's occurrence
     */
    public void showDeviceConfiguration(int devId, int backupId, int time) {
        // Each backup event starts from an empty view, and any earlier config or chart preview is
        // dropped.
        resetView();
        this.deviceId = devId;
        this.backupId = backupId;
        this.backupTime = time;
        Node node = controller.getNodeById(devId);
        // change displayed hint
        String s = TimeUtil.formatTimestampWith(time, TimeUtil.DATE_TIME_FORMAT) + " Configuration of " + (node != null ? node.getNodeName() : "[Device not found]");
        hintLabel.setText(s);
        // With no backup id the hint stays empty, and only the status line below explains why.
        if (backupId == 0) {
            hintLabel.setText("");
        }

        // initialize backup
        ConfigurationBackup backup = null;
        if (backupId != 0) {
            // get backup for the event
            ConfigurationBackupManager backupManager = ConfigurationBackupManager.getInstance(controller);
            // When the backup is not yet loaded this returns null, and the preview is shown later
            // by the backup listener.
            backup = backupManager.getOrRequestBackup(backupId);
        }
        // show preview if the backup is already available
        if (backup != null) {
            showConfigPreview(backupId);
        } else if (backupId == 0){
            statusLabel.setText("[Configuration backup is being fetched or not available]");
        }
        markNeedsLayout();
    }

    private void showPreviewUnavailable() {
        statusLabel.setText("Preview is not available");
    }

    private void showConfigPreview(int backupId) {
        // Clears the awaited id first so that a late notification for the same backup does not
        // rebuild the preview.
        this.backupId = 0;
        Device device = controller.getDeviceById(deviceId);
        if (!ConfigurationBackupManager.getInstance(controller).matchesFilter(device)) {
            showPreviewUnavailable();
            return;
        }
        // remove events table if it was not removed yet
        if (previewEnabled) {
            removeChild(eventList);
        }
        removeCurrentView();
        // reload panel
        logDebug("reloading config preview panel...");
        configPreview = new ConfigEditor(controller, device, backupId);
        configPreview.setOnlyChanged(true);
        configPreview.setPageKey(title);
        // Rows are built before their values are refreshed.
        configPreview.rebuildRows();
        configPreview.refreshRows();
        currentView = configPreview;
        addCell(configPreview).expand().fill().center();
        markNeedsLayout();
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    /**
     * Static entry point used by the backup listener, which has no access to the private preview
     * method.
     */
    static void previewBackup(EventConfigPanel panel, int backupId) {
        panel.showConfigPreview(backupId);
    }
}
