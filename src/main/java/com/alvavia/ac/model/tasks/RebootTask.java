/*
 * Runs the reboot task over the selected devices. A batch step over the items checks each device's
 * MAC address through the item's connection and throws MacMismatchError on a mismatch. Items that
 * are not failed afterwards have their device passed to removeDevices inside runItem, and get
 * onlineCheckViaDiscovery from isNewOrDiscovered. runWithComeback then handles the wait for the
 * devices, with the waiting and reboot messages.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceProber;
import unnamed.LocalizedMessage;
import unnamed.MacMismatchError;
import unnamed.ModelVisitor;

public class RebootTask extends DeviceMultiItemTask<NodeTaskItem<Device>> {

    @Override public String getShortName() {
        return "Reboot";
    }

    public TaskMessage createProgressMessage() {
        return new TaskMessage("rebooting_devices_message", items.size());
    }

    @Override public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("devices_rebooted_message", items.size());
    }

    @Override public LocalizedMessage getErrorMessage() {
        return new TaskMessage("reboot_task_failed_error", countFailedItems(), items.size());
    }

    @Override public NodeTaskItem<Device> getItemForNode(Device device) {
        return new NodeTaskItem<>(device);
    }

    @Override protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("issuing_reboot_message"));
        setItemSuccessMessage(new TaskMessage("rebooting_message"));
        getSshOperationRunner().runBatch(items, item -> {
            // A mismatch throws MacMismatchError out of this item's step.
            if (!DeviceProber.verifyMacAddress(item.getElement(), item.connection)) {
                throw new MacMismatchError();
            }
        });

        for (NodeTaskItem item : items) {
            if (item.isFailed())
                continue;

            // A one-element list, because removeDevices takes a list.
            List<Device> deviceList = new ArrayList<>();
            deviceList.add(model.getDeviceById(item.devId));
            runItem(item, arg -> model.removeDevices(deviceList));
            // Set after removal from the item's own element, which is not affected by the model
            // lookup above.
            item.onlineCheckViaDiscovery = ((Device) item.element).isNewOrDiscovered();
        }

        this.runWithComeback(new TaskMessage("waiting_for_device_after_reboot_message"), this.getShortName(), new TaskMessage("reboot_message"), null);
    }

    @Override public boolean canBeExecutedByAutomationRule() {
        return true;
    }

    @Override public <C> void accept(ModelVisitor<C> visitor, C arg) {
        visitor.visit(this, arg);
    }

    @Override public boolean canBeScheduled() {
        return true;
    }

    @Override public LocalizedMessage getStartMessage() {
        return createProgressMessage();
    }
}
