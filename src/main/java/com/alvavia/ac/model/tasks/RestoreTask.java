/*
 * Restores saved device configurations in two phases. Items come either from a list of backup
 * entries or from a tag's backup settings, and each item is linked to its device.
 * executeTaskOperation first runs over all items on SSH connections, verifying the device MAC,
 * unzipping the stored backup and writing its bytes to the device. It then refreshes every item
 * that has not failed and waits for the devices to come back. tagId is non-zero only for tag-based
 * restores and is kept in the binary form.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractServerState;
import unnamed.BackupEntry;
import unnamed.BackupSettings;
import unnamed.BinaryCodec;
import unnamed.ByteUtil;
import unnamed.DeviceProber;
import unnamed.MacMismatchError;
import unnamed.ModelVisitor;
import unnamed.LocalizedMessage;
import unnamed.TimeUtil;

public class RestoreTask extends DeviceMultiItemTask<RestoreItem> {
    /**
     * Zero means the task was not built from a tag; isFromTag and buildStartMessage depend on
     * that.
     */
    private int tagId;

    public RestoreTask() {
    }

    public RestoreTask(Iterable<? extends BackupEntry> backups, AbstractServerState model) {
        items = new ArrayList<>();
        this.model = model;

        for (BackupEntry backup : backups) {
            RestoreItem ri = new RestoreItem(backup.getDeviceId(), backup.getId(), backup.getTime());
            items.add(ri);
            // Each item's element is looked up by the entry's device id.
            ri.element = model.getDeviceById(backup.getDeviceId());
        }
        initializeExternalReferences(model);
    }

    public RestoreTask(Tag tag, AbstractServerState model) {
        this.tagId = tag.id;
        items = new ArrayList<>();

        List<BackupSettings> backups = tag.getItems();

        if (backups != null) {
            for (BackupSettings back : backups) {
                // Each setting supplies the device id from retention, the backup id from
                // maxBackups and the backup time; the same retention value is used for the device
                // lookups below.
                RestoreItem ri = new RestoreItem(back.retention, back.maxBackups, back.backupTime);
                Device device = model.getDeviceById(back.retention);

                // Items for removed or ignored devices are still added to the list, but with this
                // status already set.
                if (device.isIgnoredOrRemoved()) {
                    ri.setItemStatusWithFormattedMessage(
                            3,
                            "original_device_is_removed_or_ignored");
                }
                ri.element = model.getDeviceById(back.retention);
                items.add(ri);
            }
        }
        initializeExternalReferences(model);
    }

    @Override
    public String getShortName() {
        return "Restore Configuration";
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.tagId = codec.readInt(50);
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeInt(this.tagId, 50);
    }

    public TaskMessage buildStartMessage() {
        TaskMessage tag;

        // Builds a nested message naming the tag, or an empty one so the outer message keeps the
        // same two arguments, for example 3 items and no tag.
        if (tagId != 0) {
            tag = new TaskMessage("from_tag_message", model.getNodeById(tagId).getNodeName());
        } else {
            tag = new TaskMessage("");
        }

        return new TaskMessage("uploading_configuration_from_tag_message",
                items.size(), tag);
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("configuration_restore_error", countFailedItems());
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("configuration_restored_for_devices_message", items.size());
    }

    @Override
    protected void executeTaskOperation() {
        // Phase 1, upload
        setTaskMessage(new TaskMessage("uploading_configuration_tag_message"));

        getSshOperationRunner().runBatch(items, ri -> {
            // MAC verification runs first; a mismatch throws MacMismatchError before anything is
            // written to that device.
            boolean ok = DeviceProber.verifyMacAddress(ri.getElement(), ri.connection);
            if (!ok) {
                throw new MacMismatchError();
            }

            // New or discovered devices set onlineCheckViaDiscovery here, and again after
            // activation in phase 2.
            if (ri.element.isNewOrDiscovered()) {
                ri.onlineCheckViaDiscovery = true;
            }

            ConfigurationBackup backup = model.getBackup(ri.backupId);

            // The backup may no longer exist
            if (backup != null) {
                // Backups are stored gzipped and are unpacked in full before being written.
                byte[] contents = ByteUtil.gunzip(backup.configContentGzipped);
                model.writeDeviceBytes(ri.element, contents);
            } else {
                // A missing backup marks the item with a deleted-configuration message instead of
                // writing anything.
                updateItemStatusWithResult(ri, 3, new TaskMessage("configuration_deleted_message"));
            }
        });

        updateTaskStatus(2, new TaskMessage("activating_restored_configuration_for_devices_message",
                items.size()));

        // Phase 2, activate the uploaded configuration
        setTaskMessage(new TaskMessage("activating_configuration_message"));

        for (RestoreItem ri : items) {
            // Only items that did not fail in phase 1 are refreshed.
            if (!ri.isFailed()) {
                runItem(ri, item -> model.refreshDevice(item.element));

                if (ri.element.isNewOrDiscovered()) {
                    ri.onlineCheckViaDiscovery = true;
                }
            }
        }

        // Waits for the devices after activation, then reports the restored message.
        runWithComeback(new TaskMessage("waiting_for_device_after_configuration_restored_message"), getShortName(),
                new TaskMessage("configuration_restored_message"), null);
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C ctx) {
        visitor.visit(this, ctx);
    }

    @Override
    public RestoreItem getItemForNode(Device dev) {
        // Items built for a node have backup id 0 and the current time in seconds.
        return new RestoreItem(dev.id, 0, TimeUtil.nowSeconds());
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
        return buildStartMessage();
    }

    public boolean isFromTag() {
        return tagId != 0;
    }

    public int getTagId() {
        return tagId;
    }
}
