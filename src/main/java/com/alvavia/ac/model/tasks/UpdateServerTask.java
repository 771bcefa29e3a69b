package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.update.model.UpdateInfo$UpdateInfoEntry;

import unnamed.AirControlServer;
import unnamed.BinaryCodec;
import unnamed.FirmwareUpdateService;
import unnamed.ModelVisitor;
import unnamed.ResponseMessage;
import unnamed.TaskItemExecutor;

/**
 * Downloads a server update and, when applyUpdate is set, also stages it for installation.
 */
public class UpdateServerTask extends AbstractMultiItemTask<UpdateServerTask$UpdateServerItem, UpdateInfo$UpdateInfoEntry> {
    private boolean applyUpdate = true;

    @Override
    public UpdateServerTask$UpdateServerItem createItem(UpdateInfo$UpdateInfoEntry finishedTaskInfo) {
        return new UpdateServerTask$UpdateServerItem(finishedTaskInfo);
    }

    @Override
    public UpdateServerTask$UpdateServerItem findItem(UpdateInfo$UpdateInfoEntry element) {
        // Items are found by the hash of the entry id, so this id must match what the items report
        // through getId.
        return (UpdateServerTask$UpdateServerItem) getItemById2(element.id.hashCode());
    }

    @Override
    public String getShortName() {
        // The short name and the messages follow applyUpdate, which defaults to true and is
        // restored from tag 35.
        return applyUpdate ? "Update AirControl" : "Download AirControl";
    }

    @Override
    public ResponseMessage getCancelMessage() {
        return new TaskMessage("operation_canceled_error");
    }

    @Override
    public ResponseMessage getErrorMessage() {
        return new TaskMessage(applyUpdate ? "air_control_update_failed_error" : "air_control_download_failed_error");
    }

    @Override
    public ResponseMessage getSuccessMessage() {
        return new TaskMessage(applyUpdate ? "air_control_updated_message" : "air_control_downloaded_message");
    }

    @Override
    public ResponseMessage getDefaultFinishMessage() {
        return new TaskMessage("no_updates_selected_error");
    }

    @Override
    protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("downloading_air_control_message"));
        setItemSuccessMessage(new TaskMessage(applyUpdate ? "air_control_updated_message" : "air_control_downloaded_message"));
        // Runs with a limit of 10; the task id is set first so download progress is reported
        // against this task.
        new TaskItemExecutor<UpdateServerTask$UpdateServerItem>(this, 10).runBatch(items, item -> {
            item.setTaskId(id);
            try {
                FirmwareUpdateService watchdog = ((AirControlServer) model).getWatchdog();
                String destPath = watchdog.downloadToFile(item.element, item);
                if (applyUpdate) {
                    updateItemStatusWithMessage(item, 1, "updating_air_control_message");
                    watchdog.stageServerUpdate(destPath);
                }
            } catch (Exception e) {
                // Checked exceptions are wrapped so that the item runner records a failure.
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    protected boolean isUserAllowed(User user, UpdateServerTask$UpdateServerItem item) {
        return true;
    }

    @Override
    public boolean canBeRepeated() {
        return false;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeBoolean(applyUpdate, 35);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        applyUpdate = codec.readBoolean(35);
    }

    public void setApplyUpdate(boolean applyUpdate) {
        this.applyUpdate = applyUpdate;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
