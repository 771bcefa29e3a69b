/*
 * Checks SSH credentials for a set of devices: each device becomes a plain node item, and all
 * items go to one DeviceTaskBase whose limits come from the server settings. The per-item start
 * and success messages are set before the run, and the task-level messages report counts of all
 * items and of failed ones.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.ServerSettings;

import unnamed.DeviceTaskBase;
import unnamed.ModelVisitor;
import unnamed.LocalizedMessage;

public class CredentialsCheckTask extends DeviceMultiItemTask<NodeTaskItem<Device>> {

    @Override
    public String getShortName() {
        return "Device(s) Credentials Check";
    }

    @Override
    public NodeTaskItem<Device> getItemForNode(Device device) {
        return new NodeTaskItem<>(device);
    }

    @Override
    protected void executeTaskOperation() {
        ServerSettings settings = getModel().getServerSettings();
        // The parallel SSH connection and tunnel limits are read from the settings at each run, so
        // changes to the settings apply to the next check.
        DeviceTaskBase serialExecutor = new DeviceTaskBase<>(this, false, settings.getMaxParallelSshConns(), settings.getMaxTunnels());

        setItemSuccessMessage(new TaskMessage("credentials_checked_message"));
        setItemStartMessage(new TaskMessage("checking_credentials_message"));

        serialExecutor.runAll(items);
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return new TaskMessage("checking_device_credentials_message", items.size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("connected_to_devices_message", items.size());
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("credentials_check_error", countFailedItems(), items.size());
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }
}
