/*
 * Resends each selected device to the model through the SSH batch runner, labelled with a full or
 * simple reconnect reason and optionally forcing device replacement. A DeviceCredentialsError
 * marks its item with the mismatch flag and the credentials from the error before being rethrown.
 * After the task finishes, all flagged items are sent together as one ReconnectTaskList. Only
 * forceReplaceDevice is saved; fullReconnect is neither exposed nor binary-saved and starts as
 * true.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BinaryCodec;
import unnamed.DeviceCredentialsError;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;
import unnamed.ReconnectTaskList;

public class ReconnectTask extends DeviceMultiItemTask<ReconnectTaskItem> {

    public static final String REASON_FULL_RECONNECT_TASK = "full-reconnect-task";

    private boolean fullReconnect = true;
    @Expose private boolean forceReplaceDevice = false;

    @Override public String getShortName() {
        return "Reconnect";
    }

    @Override public ReconnectTaskItem getItemForNode(Device device) {
        return new ReconnectTaskItem(device);
    }

    @Override protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("reconnecting_message"));
        setItemSuccessMessage(new TaskMessage("reconnected_message"));
        // A one-element array, because a local String reassigned below could not be captured by
        // the lambda, while the array's slot can change.
        String[] reason = {"simple-reconnect-task"};
        if (fullReconnect)
            reason[0] = REASON_FULL_RECONNECT_TASK;
        getSshOperationRunner().runBatch(items, item -> {

            try {
                // Each item sends only its own device; reason[0] and forceReplaceDevice are read
                // at the time the item runs.
                model.sendDevices(Collections.singletonList(item.element), false, reason[0], forceReplaceDevice);

            } catch (DeviceCredentialsError e) {
                item.setHasProductMismatchError(true);
                item.setChangedDevice(e.getCredentials());
                // Rethrown after the flag and credentials are stored, so the error still leaves
                // this item's step.
                throw e;
            }
        });

    }

    public TaskMessage createProgressMessage() {
        return new TaskMessage("reconnecting_devices_message", items.size());
    }

    @Override public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("reconnected_devices_message", items.size());
    }

    @Override public LocalizedMessage getErrorMessage() {
        return new TaskMessage("reconnected_devices_error", countFailedItems(), items.size());
    }

    @Override public <C> void accept(ModelVisitor<C> visitor, C arg) {
        visitor.visit(this, arg);
    }

    @Override public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    public void setFullReconnect(boolean fullReconnect) {
        this.fullReconnect = fullReconnect;
    }

    public void setForceReplaceDevice(boolean b) {
        forceReplaceDevice = b;
    }

    @Override public LocalizedMessage getStartMessage() {
        return createProgressMessage();
    }

    public boolean isForceReplaceDevice() {
        return forceReplaceDevice;
    }

    @Override public void finishTask(int status, LocalizedMessage message) {
        // The base finish runs first; the list of flagged items is built after it, from the items'
        // flags.
        super.finishTask(status, message);
        List<ReconnectTaskItem> itemsToBePopup = new ArrayList<>();
        for (ReconnectTaskItem item : items) {
            if (item.getHasProductMismatchError())
                itemsToBePopup.add(item);
        }
        // Nothing is sent when no item hit a credentials error.
        if (itemsToBePopup.size() > 0){
            ReconnectTaskList reconnectTaskList = new ReconnectTaskList();
            reconnectTaskList.setReconnectTasks(itemsToBePopup);
            model.sendUpdate(reconnectTaskList);
        }

    }

    @Override public void saveAsBinary(BinaryCodec out) {
        super.saveAsBinary(out);
        // Tag 40 must match loadFromBinary; fullReconnect is not written.
        out.writeBoolean(forceReplaceDevice, 40);
    }

    @Override public void loadFromBinary(BinaryCodec in) {
        super.loadFromBinary(in);
        forceReplaceDevice = in.readBoolean(40);
    }
}
