/*
 * Starts monitoring on a set of devices. Each device item runs through the SSH operation runner,
 * which calls the platform registry's updateDevice and then sets a device field through the model.
 * Devices without managing permission get status 3 with an error message instead. After the batch
 * the model is committed, unless cancellation was requested.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;
import unnamed.ProductCatalog;

public class ManageTask extends DeviceMultiItemTask<NodeTaskItem<Device>> {

    @Override
    public String getShortName() {
        return "Start Monitoring";
    }

    @Override
    public NodeTaskItem<Device> getItemForNode(Device dev) {
        return new NodeTaskItem<>(dev);
    }

    public TaskMessage buildStartMessage() {
        // Uses the total item count, e.g. 12 devices gives 12 as the message argument.
        return new TaskMessage("applying_monitoring_parameters_to_devices_message", getItems().size());
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        // Reports failed items against the total, e.g. 2 and 12.
        return new TaskMessage("monitoring_failed_error", countFailedItems(), getItems().size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("monitoring_started_message");
    }

    @Override
    protected void executeTaskOperation() {
        this.setItemStartMessage(new TaskMessage("applying_monitoring_parameters_message"));
        this.setItemSuccessMessage(new TaskMessage("monitoring_started_message"));
        getSshOperationRunner().runBatch(items, i -> {
            Device dev = i.getElement();
            if(dev.hasManagingPermission()) {
                // apply monitoring properties
                ProductCatalog.getInstance().getRegistryFor(dev.getPlatform()).updateDevice(dev);

                // Checked between the registry update and the model change, so a cancel here skips
                // this device's field update after its registry update has already run.
                if(cancelRequested) return;

                model.setDeviceField(dev, startedByUser, true, true);
            } else {
                updateItemStatusWithMessage(i, 3, "monitoring_not_supported_error");
            }
        });
        // On cancel, changes made to the model during the batch are left without a commit.
        if(cancelRequested) return;
        model.commit();
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return true;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C data) {
        visitor.visit(this, data);
    }

    @Override
    public boolean canBeScheduled() {
        return true;
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return buildStartMessage();
    }
}
