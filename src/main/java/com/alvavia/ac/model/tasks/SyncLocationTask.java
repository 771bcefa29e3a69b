/*
 * Writes each eligible device's user-set GPS position into the device's system configuration
 * through a shell session, working in batches. executeTaskOperation asks BatchPlanner for batches,
 * marks ineligible devices as skipped, and runs syncLocation for the rest through the SSH runner.
 * It then calls waitForRestart, which hands newer-firmware devices to NodeOnlineWaiter until they
 * are back online. filterEligible and the batch step use the same eligibility check.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.DeviceException;
import unnamed.DeviceSessionTask;
import unnamed.BatchPlanner;
import unnamed.ModelVisitor;
import unnamed.NodeOnlineWaiter;
import unnamed.LocalizedMessage;
import unnamed.SyncLocationCallback;
import unnamed.TimeUtil;

public class SyncLocationTask extends DeviceMultiItemTask<BatchTaskItem> {
    /**
     * Keeps, in input order, the devices that are in online or offline state and have a
     * user-defined GPS position.
     */
    public static List<Device> filterEligible(Iterable<Device> devs) {
        ArrayList res = new ArrayList();
        Iterator iterator = devs.iterator();

        while(iterator.hasNext()) {
            Device device = (Device)iterator.next();
            if(isEligible(device)) {
                res.add(device);
            }
        }

        return res;
    }

    private static boolean isEligible(Device device) {
        return device.isOnlineOrOfflineState() && device.isGpsUserDefined();
    }

    @Override
    public String getShortName() {
        return "Sync Device Location to Device(s)";
    }

    @Override
    public BatchTaskItem getItemForNode(Device element) {
        return new BatchTaskItem(element);
    }

    @Override
    protected void executeTaskOperation() {
        this.setItemStartMessage(new TaskMessage("sync_location_writing_config", new Object[0]));
        (new BatchPlanner<>()).runBatches(this, (b, index, total) -> {
            ArrayList queue = new ArrayList();
            Iterator iterator = b.items.iterator();

            while(iterator.hasNext()) {
                BatchTaskItem item = (BatchTaskItem)iterator.next();
                Device dev = item.getElement();
                // Eligibility is checked again at batch time. Ineligible items are marked skipped
                // (5), not failed.
                if(isEligible(dev)) {
                    queue.add(item);
                } else {
                    this.updateItemStatusWithMessage(item, 5, "sync_location_to_devices_skipped");
                }
            }

            // A batch with no eligible items sends no status update and runs no commands.
            if(queue.size() > 0) {
                this.setItemSuccessMessage(new TaskMessage("sync_location_written_successfully", new Object[0]));
                this.updateTaskStatus(2, new TaskMessage("sync_location_to_devices_in_batches", new Object[]{Integer.valueOf(b.items.size()), Integer.valueOf(index), Integer.valueOf(total)}));
                this.getSshOperationRunner().runBatch(queue, this::syncLocation);
                this.waitForRestart(queue);
            }
        });
    }

    public TaskMessage buildStartMessage() {
        return new TaskMessage("calculating_task_batches_message", new Object[]{this.getShortName()});
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("sync_location_failed_for_devices", new Object[]{Integer.valueOf(this.countFailedItems()), Integer.valueOf(this.items.size())});
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("sync_location_success", new Object[0]);
    }

    @Override
    public LocalizedMessage getCancelMessage() {
        return new TaskMessage("sync_location_canceled_by_user_with_details", new Object[]{this.getCanceledByUser(), Integer.valueOf(this.countFinishedOrSkippedItems()), Integer.valueOf(this.items.size())});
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

    @Override
    public LocalizedMessage getStartMessage() {
        return this.buildStartMessage();
    }

    private void syncLocation(BatchTaskItem dev) {
        // Failed items are left alone. try-with-resources closes the session even when the command
        // throws.
        if(!dev.isFailed()) {
            Device d = dev.element;
            try(DeviceSessionTask session = new DeviceSessionTask(d, this.model)) {
                StringBuilder output = new StringBuilder();
                // Locale.US keeps a dot as the decimal separator whatever the default locale is;
                // seven decimals are written.
                String lat = String.format(Locale.US, "%.7f", new Object[]{Float.valueOf(d.getEarthPos().lat)});
                String lon = String.format(Locale.US, "%.7f", new Object[]{Float.valueOf(d.getEarthPos().lon)});
                String grep = "/usr/bin/grep";
                String sed = "/usr/bin/sed";
                String echo = "/usr/bin/echo";
                String cfgmtd = "/usr/bin/cfgmtd";
                // Firmware 5.0.0 or newer uses tools under /bin; older or unknown firmware uses
                // /usr/bin.
                if(d.getFirmwareVersion() != null && d.getFirmwareVersion().isAtLeast(5, 0, 0)) {
                    grep = "/bin/grep";
                    sed = "/bin/sed";
                    echo = "/bin/echo";
                    cfgmtd = "/bin/cfgmtd";
                }

                // writes or replaces latitude and longitude in the device config, then persists it
                String cmd = "LAT=" + lat + ";LON=" + lon + ";CFG=/tmp/system.cfg;" + grep + " -q \'system.latitude\' $CFG && " + sed + " -i -r \"s/system\\.latitude=(.*)?/system.latitude=$LAT/\" $CFG || " + echo + " \"system.latitude=$LAT\" >> $CFG && " + grep + " -q \'system.longitude\' $CFG && " + sed + " -i -r \"s/system\\.longitude=(.*)?/system.longitude=$LON/\" $CFG || " + echo + " \"system.longitude=$LON\" >> $CFG && " + cfgmtd + " -w -p /etc/ > /dev/null 2>&1 && /usr/etc/rc.d/rc.softrestart save > /dev/null 2>&1;";
                int result = session.execute(cmd, output, 20000);
                this.dbg("Location syc result " + result + " of command " + cmd + " for dev " + d.toString());
                // Only exit code 255 counts as failure and raises DeviceException; other codes are
                // logged by dbg and accepted.
                if(result == 255) {
                    throw new DeviceException(d, "sync_location_failed");
                }
            }
        }
    }

    /**
     * Failed, canceled and skipped items are ignored. Items on firmware 7.2.0 or newer are marked
     * processing and queued for the online wait with discovery checks turned off. Items on older
     * firmware are marked finished (2) at once.
     */
    private void waitForRestart(List<BatchTaskItem> queue) {
        ArrayList onlineWaiterItems = new ArrayList();
        Iterator iterator = queue.iterator();

        while(iterator.hasNext()) {
            BatchTaskItem item = (BatchTaskItem)iterator.next();
            if(!item.isStopped()) {
                Device dev = item.element;
                if(dev.getFirmwareVersion() != null && dev.getFirmwareVersion().isAtLeast(7, 2, 0)) {
                    this.updateItemStatusWithMessage(item, 1, "sync_location_completed_restarting");
                    item.onlineCheckViaDiscovery = false;
                    onlineWaiterItems.add(item);
                } else {
                    this.updateItemStatusWithMessage(item, 2, "sync_location_complete");
                }
            }
        }

        this.updateTaskStatus(2, new TaskMessage("waiting_for_devices_to_come_online_message", new Object[]{Integer.valueOf(onlineWaiterItems.size())}));
        // The online check starts 20 seconds from now, with 240 passed as the wait limit and
        // SyncLocationCallback receiving the waiter's callbacks.
        int start = TimeUtil.nowSeconds() + 20;
        (new NodeOnlineWaiter(onlineWaiterItems, this.model, this)).waitForOnline(240, start, new SyncLocationCallback(this));
    }
}
