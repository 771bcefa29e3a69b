/*
 * Task that stops monitoring a set of devices by calling the model's connectDevice on each item
 * with the forced-stop flag. Start, per-item and finish texts are task message codes, and the
 * start text carries the item count. forcedStop is the only state this task adds to its base
 * class. It is exposed to Gson, saved in binary under field 40, and decides which runner processes
 * the items.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.ServerSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.BinaryCodec;
import unnamed.ModelVisitor;
import unnamed.NodeMultiItemRunner;
import unnamed.OperationCallback;
import unnamed.LocalizedMessage;

public class UnmanageTask extends DeviceMultiItemTask<NodeTaskItem<Device>> {
    /**
     * When true, items run on a runner built for this call, and each item's status is set before
     * its work starts.
     */
    @Expose
    private boolean forcedStop = false;

    @Override
    public String getShortName() {
        return "Stop Monitoring";
    }

    @Override
    public NodeTaskItem<Device> getItemForNode(Device node) {
        return new NodeTaskItem<Device>(node);
    }

    @Override
    protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("stopping_monitoring_message"));
        setItemSuccessMessage(new TaskMessage("monitoring_stopped_message"));

        // A forced stop builds its own runner, limited by the server's maximum parallel SSH
        // connections and maximum tunnels. Otherwise the task's shared SSH runner is used. Both
        // paths pass the same flag to connectDevice.
        if (forcedStop) {
            final ServerSettings serverSettings = getModel().getServerSettings();
            new NodeMultiItemRunner<NodeTaskItem<Device>>(this, serverSettings.getMaxParallelSshConns(),
                    serverSettings.getMaxTunnels())
                    .runBatch(items, item -> model.connectDevice(item.element, startedByUser, true, forcedStop));
        } else {
            getSshOperationRunner().runBatch(items, item -> model.connectDevice(item.element, startedByUser, true, forcedStop));
        }
    }

    @Override
    public void runItem(final NodeTaskItem<Device> item, OperationCallback<NodeTaskItem<Device>> execInTunnel) {
        if (forcedStop) {
            // For a forced stop the item's status is set to 0 with no message before the base
            // class runs it.
            updateItemStatusWithResult(item, 0, (LocalizedMessage) null);
        }
        super.runItem(item, execInTunnel);
    }

    public TaskMessage createStopMonitoringMessage() {
        return new TaskMessage("stopping_monitoring_for_devices_message", items.size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("monitoring_stopped_message");
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("monitoring_stopped_error");
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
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
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);

        // Written after the base fields; load reads it back in the same order with the same
        // number.
        codec.writeBoolean(forcedStop, 40);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);

        forcedStop = codec.readBoolean(40);
    }

    public void setForcedStop(boolean value) {
        forcedStop = value;
    }

    public boolean isForcedStop() {
        return forcedStop;
    }

    public List<Device> getSelectedDevices() {
        List<Device> devices = new ArrayList<Device>();
        for (NodeTaskItem<Device> i : getItems()) {
            // Stopped items are left out, so the list can be shorter than the item count.
            if (!i.isStopped()) {
                devices.add(i.getElement());
            }
        }
        return devices;
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return createStopMonitoringMessage();
    }
}
