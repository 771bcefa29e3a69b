/*
 * Points a set of devices at a management URI in batches, by editing each device's system config
 * over SSH and then saving it. selectDevicesNeedingUpdate picks candidates by comparing each
 * device's backed-up config with the wanted URI. executeTaskOperation runs pushUnmsConfig for each
 * item of a batch, then scheduleOnlineChecks on that batch's items. Devices listed in
 * devicesNeedsMapUpdate also get their latitude and longitude written. unmsUri must be set through
 * createComebackMessage before the task runs.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BinaryCodec;
import unnamed.BoardConfigUtils;
import unnamed.ByteUtil;
import unnamed.ConfigurationBackupManager;
import unnamed.DeviceException;
import unnamed.DeviceSessionTask;
import unnamed.FeatureRegistry;
import unnamed.FeatureType;
import unnamed.ModelVisitor;
import unnamed.NodeOnlineWaiter;
import unnamed.LocalizedMessage;
import unnamed.TaskItemManager;
import unnamed.TimeUtil;
import unnamed.AbstractServerState;
import unnamed.BatchPlanner;
import unnamed.OnlineWaitCallback;

public class AddToUnmsTask extends DeviceMultiItemTask<BatchTaskItem> {
    @Expose
    private String unmsUri;
    /**
     * Ids of devices whose config also gets latitude and longitude. setDevicesNeedsMapUpdate or
     * loadFromBinary may replace it, so pushUnmsConfig checks it for null.
     */
    @Expose
    private List<Integer> devicesNeedsMapUpdate = new ArrayList<>();

    /**
     * Get list of UNMS capable devices whose backed up configuration has a different UNMS uri.
     *
     * @param devices      devices to check
     * @param vctx         server context
     * @param unmsRemoteId uri the devices should have
     * @return filtered list or empty list
     */
    public static List<Device> selectDevicesNeedingUpdate(List<Device> devices, AbstractServerState vctx, String unmsRemoteId) {
        // Only devices that have a fetched backup are considered. Each one also gets conntime set:
        // 1 when its backup already holds a URI, 2 when it holds none. If the wanted URI is X and
        // the backup holds an empty string, the device gets 2 and is returned; if the backup holds
        // X, it gets 1 and is left out.
        FeatureRegistry freg = FeatureRegistry.getInstance();
        List<Device> filteredDevices = new ArrayList<>();
        ConfigurationBackupManager cbm = ConfigurationBackupManager.getInstance(vctx);

        List<ConfigurationBackup> backups = cbm.fetchBackups(devices, false, false);

        if (backups.size() > 0) {
            for (ConfigurationBackup backup: backups) {
                Device dev = vctx.getDeviceById(backup.devId);
                if (!freg.isFeatureSupported(FeatureType.UNMS_SUPPORT, dev.getPlatform(), dev.getFirmwareVersion())) {
                    // not supported platform / version
                    continue;
                }
                byte[] backedUID = ByteUtil.gunzip(backup.configContentGzipped);
                String currUnmsRemId = BoardConfigUtils.getUnmsUri(backedUID);
                if (currUnmsRemId.length() > 0) {
                    dev.setConntime(1);
                } else {
                    dev.setConntime(2);
                }

                if (!unmsRemoteId.equals(currUnmsRemId)) {
                    filteredDevices.add(dev);
                }
            }
        }
        return filteredDevices;
    }

    private boolean isUnmsEligible(Device device) {
        return device.isOnlineOrOfflineState() && device.isGpsUserDefined();
    }

    @Override
    public String getShortName() {
        return "Add Device(s) to UNMS";
    }

    @Override
    public BatchTaskItem getItemForNode(Device node) {
        return new BatchTaskItem(node);
    }

    @Override
    protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("add_device_to_unms_writing_config"));
        new BatchPlanner<>().runBatches(this, (batch, batchNo, totalBatches) -> {
            if (batch.items.size() > 0) {
                setItemSuccessMessage(new TaskMessage("add_device_to_unms_written_successfully"));
                updateTaskStatus(2, new TaskMessage("add_device_to_unms_in_batches",
                        batch.items.size(), batchNo, totalBatches));

                getSshOperationRunner().runBatch(batch.items,
                        (BatchTaskItem _item) -> {
                            pushUnmsConfig(_item);
                        });
                scheduleOnlineChecks(batch.items);
            }
        });
    }

    public TaskMessage createBatchCalculationMessage() {
        return new TaskMessage("calculating_task_batches_message", getShortName());
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("add_device_to_unms_failed_for_devices", countFailedItems(), items.size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("add_device_to_unms_success");
    }

    @Override
    public LocalizedMessage getCancelMessage() {
        return new TaskMessage("add_device_to_unms_canceled_by_user_with_details", getCanceledByUser(),
            countFinishedOrSkippedItems(), items.size());
    }

    @Override
    public boolean canBeScheduled() {
        return true;
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    /**
     * Builds one shell command that sets the values in /tmp/system.cfg, saves the config and runs
     * on the device. Items that have already failed are skipped, and try-with-resources closes the
     * session.
     */
    private void pushUnmsConfig(BatchTaskItem _item) {
        if (_item.isFailed()) {
            return;
        }

        Device dev = _item.element;

        try (DeviceSessionTask dst = new DeviceSessionTask(dev, model)) {
            StringBuilder cmdOutput = new StringBuilder();
            // Locale.US keeps '.' as the decimal mark whatever the default locale is; with 7
            // places, 48.1 becomes 48.1000000.
            String latid = String.format(Locale.US, "%.7f", dev.getEarthPos().lat);
            String lonid = String.format(Locale.US, "%.7f", dev.getEarthPos().lon);

            String grepBin = "/usr/bin/grep";
            String sedBin = "/usr/bin/sed";
            String echoBin = "/usr/bin/echo";
            String cfgmtdBin = "/usr/bin/cfgmtd";

            // escape characters that are special inside shell double quotes, and for SEDURI slashes for sed
            String usedUri = unmsUri.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$")
                    .replace("`", "\\`");
            // SEDURI also escapes '/', the sed delimiter, so a/b becomes a\/b inside the
            // replacement.
            String uri = "URI=\"" + usedUri + "\";SEDURI=\"" + usedUri.replace("/", "\\/") + "\";";
            String lat = "LAT=" + latid + ";";
            String lon = "LON=" + lonid + ";";
            String cfg = "CFG=/tmp/system.cfg;";
            // Each key uses grep -q && sed || echo >>: an existing line is rewritten, a missing
            // line is appended, and the trailing && joins the next key, so the chain ends with the
            // save step.
            String cmd =
                uri + lat + lon + cfg
                    // config entries
                    + grepBin + " -q 'unms.status' $CFG && " +
                    sedBin + " -i -r \"s/unms\\.status=(.*)?/unms.status=enabled/\" $CFG || " +
                    echoBin + " \"unms.status=enabled\" >> $CFG && " +
                    grepBin + " -q 'unms.uri' $CFG && " +
                    sedBin + " -i -r \"s/unms\\.uri=(.*)?/unms.uri=$SEDURI/\" $CFG || " +
                    echoBin + " \"unms.uri=$URI\" >> $CFG && ";
            // location entries
            if (devicesNeedsMapUpdate != null && devicesNeedsMapUpdate.contains(dev.getId())) {
                cmd +=
                        grepBin + " -q 'system.latitude' $CFG && " +
                        sedBin + " -i -r \"s/system\\.latitude=(.*)?/system.latitude=$LAT/\" $CFG || " +
                        echoBin + " \"system.latitude=$LAT\" >> $CFG && " +
                        grepBin + " -q 'system.longitude' $CFG && " +
                        sedBin + " -i -r \"s/system\\.longitude=(.*)?/system.longitude=$LON/\" $CFG || " +
                        echoBin + " \"system.longitude=$LON\" >> $CFG && ";
            }
            cmd +=
                cfgmtdBin + " -w -p /etc/ > /dev/null 2>&1 && /usr/etc/rc.d/rc.softrestart save > /dev/null 2>&1;";
            int exitCode = dst.executeCommand(cmd, cmdOutput, 20*1000);
            dbg("Update UNMS uri and sync location result " + exitCode + " of command " + cmd + " for dev " + dev.toString());

            // Exit code 255 becomes a DeviceException for this item; any other code returns
            // normally.
            if (exitCode == 255) {
                throw new DeviceException(dev, "add_device_to_unms_failed");
            }
        }
    }

    /**
     * Stopped items are left alone. Devices with firmware 7.2.0 or later get status 1 with a
     * restarting message and are put on the waiter's list with onlineCheckViaDiscovery false.
     * Older or unknown firmware gets status 2 with a completed message and no wait. The waiter
     * gets 240 and a deadline 20 seconds from now.
     */
    private void scheduleOnlineChecks(List<BatchTaskItem> completedItems) {
        List<BatchTaskItem> backendCheckDevices = new ArrayList<>();

        for (BatchTaskItem _item : completedItems) {
            if (_item.isStopped()) {
                continue;
            }
            Device dev = _item.element;
            if (dev.getFirmwareVersion() != null && dev.getFirmwareVersion().isAtLeast(7,2,0)) {
                updateItemStatusWithMessage(_item, 1,  "add_device_to_unms_completed_restarting");
                _item.onlineCheckViaDiscovery = false;
                backendCheckDevices.add(_item);
            } else {
                updateItemStatusWithMessage(_item, 2, "add_device_to_unms_complete");
            }
        }

        updateTaskStatus(2, new TaskMessage("waiting_for_devices_to_come_online_message", backendCheckDevices.size()));
        int waiterTimeout = TimeUtil.nowSeconds() + 20;
        NodeOnlineWaiter<BatchTaskItem> onwai = new NodeOnlineWaiter<>(backendCheckDevices, model, this);
        onwai.waitForOnline(240, waiterTimeout, new OnlineWaitCallback(this));
    }

    @Override
    public NodeMultiItemTask<BatchTaskItem, Device> addNodes(List<Device> nodes, AbstractServerState vctx, boolean stopExisting) {
        return super.addNodes(nodes, vctx, stopExisting);
    }

    public String getUnmsUri() {
        return unmsUri;
    }

    /**
     * Only stores the URI, which pushUnmsConfig writes into each device's config.
     */
    public void createComebackMessage(String unmsUri) {
        this.unmsUri = unmsUri;
    }

    public List<Integer> getDevicesNeedsMapUpdate() {
        return devicesNeedsMapUpdate;
    }

    public void setDevicesNeedsMapUpdate(List<Integer> devicesNeedsMapUpdate) {
        this.devicesNeedsMapUpdate = devicesNeedsMapUpdate;
    }

    @Override
    public void saveAsBinary(BinaryCodec p) {
        // Tags 40 and 41 must match what loadFromBinary reads, after the superclass fields.
        super.saveAsBinary(p);
        p.writeString(unmsUri, 40);
        p.writeIntList(devicesNeedsMapUpdate, 41);
    }

    @Override
    public void loadFromBinary(BinaryCodec p) {
        super.loadFromBinary(p);
        unmsUri = p.readString(40);
        devicesNeedsMapUpdate = p.readIntList(41);
    }

    @Override
    public TaskItemManager startTasks(List nodes,
                                      AbstractServerState vctx, boolean stopExisting) {
        return addNodes(nodes, vctx, stopExisting);
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return createBatchCalculationMessage();
    }
}
