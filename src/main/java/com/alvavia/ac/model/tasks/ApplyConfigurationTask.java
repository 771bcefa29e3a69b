/*
 * Applies configuration to devices in batches, one batch at a time: the SSH operation runner locks
 * each item's device in the model. The start and success messages are set once before any batch
 * runs. A cancel request stops later batches from starting, and the final messages report counts
 * over all items.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;

import unnamed.BatchPlanner;
import unnamed.ModelVisitor;
import unnamed.LocalizedMessage;

public class ApplyConfigurationTask extends DeviceMultiItemTask<ConfigureTaskItem> {

    @Override
    public String getShortName() {
        return "Apply Configuration";
    }

    @Override
    public ConfigureTaskItem getItemForNode(Device node) {
        return new ConfigureTaskItem(node);
    }

    @Override
    protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("apply_configuration_message"));
        setItemSuccessMessage(new TaskMessage("apply_configuration_success_message"));
        new BatchPlanner<ConfigureTaskItem>().runBatches(this, (batch, batchNo, totalBatches) -> {
            // A cancel request seen before a batch skips that batch. One seen after a batch is
            // kept, so the remaining batches are skipped.
            if (isCancelRequested()) {
                return;
            }
            getSshOperationRunner().runBatch(batch.items,
                (item -> {
                    model.lockDevice(item.element);
                }));
            if (isCancelRequested()) {
                return;
            }
        });
    }

    /**
     * Serves as the start message and counts every item of the task, not one batch.
     */
    public TaskMessage createProgressMessage() {
        return new TaskMessage("apply_configuration_in_progress_message", items.size());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("applied_configuration_for_devices_message", items.size());
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("apply_configuration_error", countFailedItems(), items.size());
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }

    @Override
    public boolean canBeExecutedByAutomationRule() {
        return false;
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return createProgressMessage();
    }
}
