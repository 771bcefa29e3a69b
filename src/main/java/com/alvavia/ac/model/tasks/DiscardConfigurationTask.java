/*
 * Discards pending configuration on a set of devices by unlocking each one. Each device gets one
 * ConfigureTaskItem, and the items are processed in batches through the SSH operation runner after
 * the per-item start and success messages are set. Task-level messages report the total item count
 * and, on error, the failed count out of that total.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import unnamed.BatchPlanner;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;

public class DiscardConfigurationTask extends DeviceMultiItemTask<ConfigureTaskItem> {

    @Override
    public String getShortName() {
        return "Discard Configuration";
    }

    @Override
    public ConfigureTaskItem getItemForNode(final Device device) {
        return new ConfigureTaskItem(device);
    }

    @Override
    protected void executeTaskOperation() {
        this.setItemStartMessage(new TaskMessage("discard_configuration_message"));
        this.setItemSuccessMessage(new TaskMessage("discard_configuration_success_message"));
        // Each batch checks the cancel flag before doing any work, so a cancel requested before a
        // batch begins skips that whole batch.
        new BatchPlanner<ConfigureTaskItem>().runBatches(this, (batch, batchNumber, batchCount) -> {
            if (this.isCancelRequested()) {
                return;
            }
            else {
                this.getSshOperationRunner().runBatch(batch.items, item -> {
                    model.unlockDevice(item.element);
                });
                // keep the flag set so later batches also skip after a cancel raised during this one
                if (this.isCancelRequested()) {
                    this.setCancelRequested(true);
                }
                else {
                    return;
                }
            }
        });
    }

    public TaskMessage createProgressMessage() {
        return new TaskMessage("discard_configuration_in_progress_message", this.items.size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("discarded_configuration_for_devices_message", this.items.size());
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        // The failed count comes first and the total second, for example 2 failed of 5 devices.
        return new TaskMessage("discard_configuration_error", this.countFailedItems(), this.items.size());
    }

    @Override
    public LocalizedMessage getStartMessage() {
        // The start message reuses the progress text built from the device count.
        return this.createProgressMessage();
    }

    @Override
    public <C> void accept(final ModelVisitor<C> vis, final C context) {
        vis.visit(this, context);
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        // Automation rules cannot run this task.
        return false;
    }
}
