/*
 * Task that uploads a firmware image to devices over SSH, activates it and waits for them to come
 * back online, working in batches planned when nodes are added. startFirmwareUpdate fills the
 * items and plans the batches. executeTaskOperation then takes each batch through upload, a
 * cleanup if cancel was requested, activation and an online wait. Each FwTaskItem carries the
 * target firmware id, the version the device ran before, and a resolved Firmware node. As a
 * template, the task stores one firmware id that replaces every item's id when the task starts.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Firmware;

import java.util.ArrayList;
import java.util.List;

import unnamed.BatchPlanner;
import unnamed.BinaryCodec;
import unnamed.DeviceProber;
import unnamed.FwItemProgressListener;
import unnamed.FwUpdateItemListener;
import unnamed.MacMismatchError;
import unnamed.ModelVisitor;
import unnamed.NodeOnlineWaiter;
import unnamed.LocalizedMessage;
import unnamed.TaskBatch;
import unnamed.TaskItemManager;
import unnamed.TimeUtil;
import unnamed.AbstractServerState;
import unnamed.TreeManager;

public class UpdateFirmwareTask extends DeviceMultiItemTask<UpdateFirmwareTask.FwTaskItem> {
    /**
     * Firmware node id used when the task is a template. It round-trips as template field index 0
     * and as binary field 41.
     */
    @Expose
    private int templateFirmwareId;

    @Override
    public UpdateFirmwareTask.FwTaskItem getItemForNode(Device node) {
        return new UpdateFirmwareTask.FwTaskItem(node);
    }


    public UpdateFirmwareTask startFirmwareUpdate(List<Device> nodes, AbstractServerState model, boolean cancelAllowed) {
        // Calls the base addNodes directly, because the override below routes back here and
        // calling this.addNodes would recurse.
        super.addNodes(nodes, model, cancelAllowed);
        new BatchPlanner<UpdateFirmwareTask.FwTaskItem>().planBatches(this);

        // For a template, every item gets the stored firmware id, replacing the id it was created
        // with.
        if (isTemplate()) {
            for (UpdateFirmwareTask.FwTaskItem item : items) {
                item.firmwareId = templateFirmwareId;
            }
        }

        return this;
    }

    public boolean hasMultipleBatches() {
        // Starts at 1, so an empty task reports false; items numbered 1, 1 and 2 give a maximum of
        // 2 and return true.
        int lastBatch = 1;
        for (UpdateFirmwareTask.FwTaskItem i : items) {
            lastBatch = Math.max(i.getBatchNo(), lastBatch);
        }

        return lastBatch > 1;
    }

    @Override
    public void collectTemplateFields(List<TemplateField> fields) {
        fields.add(new TemplateField("Upgrade to Firmware", templateFirmwareId, TemplateField.TYPE_FIRMWARE, 0, true));
    }

    @Override
    public void applyTemplateFields(List<TemplateField> fields) {
        for (TemplateField f : fields) {
            // Index 0 is the only field read back, matching the single field that
            // collectTemplateFields adds; its value must be an Integer.
            if (f.index == 0) {
                templateFirmwareId = (Integer) f.value;
            }
        }
    }

    @Override
    public String getShortName() {
        return "Firmware Update";
    }

    @Override
    public String computeTaskName() {
        return "Update firmware on " + getTargetDescription();
    }

    public TaskMessage getBatchCalculationMessage() {
        return new TaskMessage("calculating_task_batches_message", getShortName());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("fw_updated_successfully_message");
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        // Parameters are the failed count and the total item count, for example 2 failed out of 5.
        return new TaskMessage("fw_update_failed_error", countFailedItems(), items.size());
    }

    @Override
    protected void executeTaskOperation() {
        new BatchPlanner<UpdateFirmwareTask.FwTaskItem>().runBatches(this, (batch, batchNo, batchCount) -> {
            // The lambda handles one batch and receives its number and the batch count for the
            // status texts.
            updateTaskStatus(2, new TaskMessage("uploading_fw_to_devices_in_batch_message", batch.items.size(), batchNo, batchCount));
            setItemStartMessage(new TaskMessage("uploading_fw_message"));
            setItemCancelMessage(new TaskMessage("fw_image_upload_canceled_message"));

            // A cancel seen before the upload skips the whole batch.
            if (isCancelRequested()) return;
            getSshOperationRunner().runBatch(batch.items, this::uploadFirmware);

            // The cancel flag is cleared while in-progress markers are reset and the uploaded
            // image is removed. The finally block sets it again, so the task stays
            // cancel-requested even if the cleanup throws. Activation and the online wait are
            // skipped for this batch.
            if (isCancelRequested()) {
                try {
                    setCancelRequested(false);
                    batch.items.forEach(item -> item.element.setFwUpdateInProgress(false));
                    removeFirmware(batch);
                } finally {
                    setCancelRequested(true);
                }
                return;
            }

            updateTaskStatus(2, new TaskMessage("updating_fw_to_devices_in_batch_message", batch.items.size(), batchNo, batchCount));
            // Returns the timeout passed to the online waiter below.
            int timeout = activateFirmware(batch);

            // collect unfinished items for the online waiter
            List<UpdateFirmwareTask.FwTaskItem> onlineWaiterItems = new ArrayList<>();
            for (UpdateFirmwareTask.FwTaskItem item : batch.items) {
                // Items already marked done are not waited for.
                if (item.isDone()) continue;
                updateItemStatusWithMessage(item, 1, "fw_update_in_progress_message");
                // Devices shown as offline at this point are checked for coming back via discovery
                // instead.
                item.onlineCheckViaDiscovery = !item.element.isOnline();

                onlineWaiterItems.add(item);
            }

            if (onlineWaiterItems.size() > 0) {
                updateTaskStatus(2, new TaskMessage("waiting_for_devices_to_come_online_in_batch_message",
                        onlineWaiterItems.size(), batchNo, batchCount));
                // Absolute cutoff 20 seconds from now, passed to the waiter alongside the relative
                // timeout.
                final int lastOnlineOrDiscoveredCheck = TimeUtil.nowSeconds() + 20;
                new NodeOnlineWaiter<UpdateFirmwareTask.FwTaskItem>(onlineWaiterItems, model, this)
                        .waitForOnline(timeout, lastOnlineOrDiscoveredCheck, new FwUpdateItemListener(this));
            }
        });
    }

    private int activateFirmware(TaskBatch<UpdateFirmwareTask.FwTaskItem> batch) {
        setItemStartMessage(new TaskMessage("activating_fw_image_message"));
        setItemSuccessMessage(new TaskMessage("fw_update_initiated_message"));
        // A single-element array lets the lambda change the value. It starts at 240 and becomes
        // 900 (60 * 15) once any device's platform starts with pS2. It then stays 900 for the rest
        // of the batch.
        final int[] timeout = {240};

        for (UpdateFirmwareTask.FwTaskItem item : batch.items) {
            runItem(item, execItem -> {
                final Device device = execItem.getElement();

                dbg("ACTIVATING image for " + device);
                getModel().setDeviceMode(device, 0);
                // Discovered devices are checked for coming back online via discovery.
                if (device.isDiscovered()) {
                    execItem.onlineCheckViaDiscovery = true;
                }

                if (device.getPlatform().startsWith("pS2")) {
                    timeout[0] = 60 * 15;
                }
            });
        }
        return timeout[0];
    }

    protected void uploadFirmware(UpdateFirmwareTask.FwTaskItem fwTaskItem) {
        // The device's MAC must match the connection before anything else happens; a mismatch
        // aborts the item with MacMismatchError.
        if (!DeviceProber.verifyMacAddress(fwTaskItem.getElement(), fwTaskItem.connection)) {
            throw new MacMismatchError();
        }

        // Start time for the elapsed seconds shown in the uploaded message.
        int ts = TimeUtil.nowSeconds();
        // The Firmware node is looked up again from the model on every upload, overwriting the
        // item's field.
        fwTaskItem.fw = (Firmware) getModel().getNodeById(fwTaskItem.firmwareId);
        Device device = fwTaskItem.element;

        FirmwareVersion deviceFwVersion = device.getFirmwareVersion();

        // The upload is skipped with status 5 when the device already runs the same version with
        // the same special prefix. An unknown device version or a missing Firmware node never
        // causes a skip.
        if (deviceFwVersion != null &&
                fwTaskItem.fw != null &&
                fwTaskItem.fw.getFirmwareVersion().equals(deviceFwVersion) &&
                fwTaskItem.fw.getFirmwareVersion().getSpecialPrefix().equals(deviceFwVersion.getSpecialPrefix())
                ) {

            updateItemStatusWithResult(fwTaskItem, 5,
                    new TaskMessage("skipped_fw_update_message", nameForStarter(device)))
            ;
            return;
        }

        byte[] image = fwTaskItem.fw == null ? null : getModel().readFirmware(fwTaskItem.fw);

        dbg("UPLOADING image for dev " + fwTaskItem.element);
        // With no Firmware node or a null image the item ends with status 3. The message names the
        // file when the node exists, and the raw firmware id otherwise.
        if (image == null) {
            updateItemStatusWithResult(fwTaskItem, 3,
                    new TaskMessage("fw_image_not_found_message",
                            fwTaskItem.fw != null ? fwTaskItem.fw.getFileName() : String.valueOf(fwTaskItem.firmwareId)))
            ;
            return;
        }

        // Allows at most two attempts. A failed first write resets progress and retries, unless
        // the task is canceling or finished. A failure on the second attempt is rethrown to the
        // runner. A cancel or finish during either write leaves the loop without rethrowing.
        final int maxAttempts = 2;
        for (int i = 0; i != maxAttempts; i++) {
            if (i != 0) {
                progress = 0;
                updateItemStatusWithResult(fwTaskItem, 1,
                        new TaskMessage("uploading_fw_image_repeatedly_message", (i + 1) ))
                ;
            }

            try {
                getModel().writeDeviceBlock(device, 10, image, new FwItemProgressListener(this, fwTaskItem));
            } catch (RuntimeException e) {
                if (isCancelInProgress() || isFinished()) {
                    break;
                }
                if (i + 1 == maxAttempts) {
                    throw e;
                }

                if (isCancelInProgress() || isFinished()) {
                    break;
                }
                continue;
            }
            break;
        }

        // A canceled upload gets no uploaded status, but discovery-based online checking is still
        // set below.
        if (!isCancelRequested()) {
            updateItemStatusWithResult(fwTaskItem, 2,
                    new TaskMessage("fw_image_uploaded_message",(TimeUtil.nowSeconds() - ts)))
            ;
        }

        fwTaskItem.onlineCheckViaDiscovery = true;
    }

    private void removeFirmware(TaskBatch<UpdateFirmwareTask.FwTaskItem> batch) {
        // Statuses are reset to 0 before the cleanup run reports its own start and success
        // messages.
        batch.items.forEach(item -> item.setStatus(0));

        setItemStartMessage(new TaskMessage("removing_fw_image_message"));
        setItemSuccessMessage(new TaskMessage("fw_image_removed_message"));

        getSshOperationRunner().runBatch(batch.items, item -> {
            Device device = item.element;
            // Marks the device busy again while the temporary image file is deleted with limit
            // 20000. The thread name carries the device and task id.
            device.setFwUpdateInProgress(true);
            Thread.currentThread().setName("REMOVING firmware to " + device.getNodeName() + " taskId = " + id);
            item.getConnection().execute("rm -rf /tmp/fwupdate.bin", 20000);
        });
    }


    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeInt(templateFirmwareId, 41);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        templateFirmwareId = codec.readInt(41);
    }

    public void setItems(List<UpdateFirmwareTask.FwTaskItem> items) {
        // Replaces the item list as given, without planning batches.
        this.items = items;
    }


    public int getTemplateFirmwareId() {
        return templateFirmwareId;
    }


    public void setTemplateFirmwareId(int templateFirmwareId) {
        this.templateFirmwareId = templateFirmwareId;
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
    public NodeMultiItemTask addNodes(List nodes, AbstractServerState viewContext, boolean cancelAllowed) {
        // Both entry points route to startFirmwareUpdate, so batches are planned whenever nodes
        // are added through them.
        return startFirmwareUpdate(nodes, viewContext, cancelAllowed);
    }

    @Override
    public TaskItemManager startTasks(List nodes, AbstractServerState model, boolean cancelAllowed) {
        return startFirmwareUpdate(nodes, model, cancelAllowed);
    }

    @Override
    public LocalizedMessage getStartMessage() {
        return getBatchCalculationMessage();
    }

    /**
     * Per-device item. firmwareId and prevFirmware are persisted; fw is not saved and is rebuilt
     * from firmwareId.
     */
    public static class FwTaskItem extends BatchTaskItem {
        @Expose
        public int firmwareId;
        @Expose
        public String prevFirmware;

        public Firmware fw;

        public FwTaskItem() {
        }

        @Override
        public Object getProperty(String column) {
            switch (column) {
                case "prevFirmware":
                    return prevFirmware;
                case "firmwareId":
                    return firmwareId;
            }
            return super.getProperty(column);
        }

        @Override
        public void setProperty(String column, Object value) {
            // Only firmwareId is writable; other columns are ignored.
            if (column.equals("firmwareId")) {
                firmwareId = (Integer) value;
            }
        }

        public FwTaskItem(Device node) {
            super(node);
            // Stays empty when the device reports no firmware version.
            prevFirmware = "";
            FirmwareVersion fwv = node.getFirmwareVersion();
            if (fwv != null) {
                prevFirmware = fwv.getShortVersionString();
            }
        }

        @Override
        public void initializeReferences(TreeManager modelManager) {
            super.initializeReferences(modelManager);
            // Re-links the unsaved Firmware node from the persisted id after loading.
            fw = (Firmware) modelManager.getNodeById(firmwareId);
        }

        @Override
        public void saveAsBinary(BinaryCodec codec) {
            super.saveAsBinary(codec);
            // Fields 30 and 31 follow the base item's fields; load reads them in the same order.
            codec.writeInt(firmwareId, 30);
            codec.writeString(prevFirmware, 31);
        }

        @Override
        public void loadFromBinary(BinaryCodec codec) {
            super.loadFromBinary(codec);
            firmwareId = codec.readInt(30);
            prevFirmware = codec.readString(31);
        }
    }
}
