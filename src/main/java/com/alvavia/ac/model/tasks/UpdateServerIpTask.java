/*
 * Task that pushes the server address to each selected device over SSH by calling the model's
 * setDeviceField. Its texts are task message codes: the start and success texts carry the item
 * count, and the error text carries the failed and total counts.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import unnamed.ModelVisitor;
import unnamed.LocalizedMessage;

public class UpdateServerIpTask extends DeviceMultiItemTask<NodeTaskItem<Device>> {

    @Override
    public String getShortName() {
        return "Server IP Update";
    }

    @Override
    public NodeTaskItem<Device> getItemForNode(Device node) {
        return new NodeTaskItem<Device>(node);
    }

    @Override
    protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("updating_server_address_message"));
        setItemSuccessMessage(new TaskMessage("ip_address_updated_message"));

        getSshOperationRunner().runBatch(items, item -> {
            Device device = item.element;
            // Offline devices get no call, so no update is attempted for them, though their items
            // still go through the runner.
            if (device.isOnline()) {
                model.setDeviceField(device, startedByUser, true, false);
            }
        });
    }

    public TaskMessage createUpdatingServerAddressMessage() {
        return new TaskMessage("updating_server_address_on_devices_message", getItems().size());
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        // For example, 1 failed out of 4 items gives parameters 1 and 4.
        return new TaskMessage("update_on_devices_error", countFailedItems(), getItems().size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("update_message", items.size());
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
    public LocalizedMessage getStartMessage() {
        return createUpdatingServerAddressMessage();
    }
}
