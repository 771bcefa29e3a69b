/*
 * Task that downloads server update packages and, unless applyUpdate is false, stages each one for
 * installation. Each UpdateInfoEntry becomes an UpdateServerItem, which is also the download
 * listener. Progress and failure reports from the watchdog's download therefore land on the item,
 * and the item forwards progress to the model under the task's id. applyUpdate chooses between
 * update and download wording and is saved in binary under field 35.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.update.model.UpdateInfoEntry;

import unnamed.AirControlServer;
import unnamed.BinaryCodec;
import unnamed.FirmwareUpdateService;
import unnamed.ModelVisitor;
import unnamed.LocalizedMessage;
import unnamed.TaskItemExecutor;
import com.google.gson.annotations.Expose;
import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.http.HttpStatus;
import unnamed.DownloadListener;
import unnamed.TreeManager;
import unnamed.AbstractServerState;

public class UpdateServerTask extends AbstractMultiItemTask<UpdateServerTask.UpdateServerItem, UpdateInfoEntry> {
    /**
     * Defaults to true. It is not exposed to Gson, so only the binary form and setApplyUpdate
     * change it.
     */
    private boolean applyUpdate = true;

    @Override
    public UpdateServerTask.UpdateServerItem getItemForNode(UpdateInfoEntry finishedTaskInfo) {
        return new UpdateServerTask.UpdateServerItem(finishedTaskInfo);
    }

    @Override
    public UpdateServerTask.UpdateServerItem getItemByNode(UpdateInfoEntry element) {
        // Items are found by the entry's nodeId, so this id must match what the items report
        // through getId.
        return findItemById(element.nodeId);
    }

    @Override
    public String getShortName() {
        return applyUpdate ? "Update AirControl" : "Download AirControl";
    }

    @Override
    public LocalizedMessage getCancelMessage() {
        return new TaskMessage("operation_canceled_error");
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage(applyUpdate ? "air_control_update_failed_error" : "air_control_download_failed_error");
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage(applyUpdate ? "air_control_updated_message" : "air_control_downloaded_message");
    }

    @Override
    public LocalizedMessage getDefaultFinishMessage() {
        return new TaskMessage("no_updates_selected_error");
    }

    @Override
    protected void executeTaskOperation() {
        setItemStartMessage(new TaskMessage("downloading_air_control_message"));
        setItemSuccessMessage(new TaskMessage(applyUpdate ? "air_control_updated_message" : "air_control_downloaded_message"));
        new TaskItemExecutor<UpdateServerTask.UpdateServerItem>(this, 10).runBatch(items, item -> {
            // The item must know the task id before the download starts, because its progress
            // notifications carry that id.
            item.setTaskId(id);
            try {
                FirmwareUpdateService watchdog = ((AirControlServer) model).getWatchdog();
                // The item itself receives download callbacks, and the returned path is what gets
                // staged.
                String destPath = watchdog.downloadToFile(item.element, item);
                if (applyUpdate) {
                    // Status 1 with the updating message is set only after the download has
                    // returned.
                    updateItemStatusWithMessage(item, 1, "updating_air_control_message");
                    watchdog.stageServerUpdate(destPath);
                }
            } catch (Exception e) {
                // Checked exceptions from the download or from staging are rethrown unchecked, so
                // the runner sees the item fail.
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    protected boolean checkUserPermission(User user, UpdateServerTask.UpdateServerItem item) {
        // Any user passes the permission check for these items.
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

    /**
     * Item for one update entry. version and id are copied from the entry and persisted under
     * fields 10 and 11, while taskId and model exist only at runtime.
     */
    public static class UpdateServerItem extends AbstractTaskItem<UpdateInfoEntry> implements DownloadListener {
        private int taskId;
        private AbstractServerState model;
        @Expose
        public String version;
        @Expose
        private int id;

        public UpdateServerItem() {
        }

        public UpdateServerItem(UpdateInfoEntry element) {
            super(element);
            version = element.version;
            // The id comes from the entry's nodeId, which is how getItemByNode finds the item
            // again.
            id = element.nodeId;
        }

        @Override
        public void initializeReferences(TreeManager modelManager) {
            // The model must be set here before any progress arrives, because onProgress notifies
            // through it.
            model = (AbstractServerState) modelManager;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void saveAsBinary(BinaryCodec codec) {
            super.saveAsBinary(codec);
            codec.writeString(version, 10);
            codec.writeInt(id, 11);
        }

        @Override
        public void loadFromBinary(BinaryCodec codec) {
            super.loadFromBinary(codec);
            version = codec.readString(10);
            id = codec.readInt(11);
        }

        @Override
        public Object getProperty(String column) {
            switch (column) {
                case "version":
                    // A null version shows as empty text.
                    return version == null ? "" : version;
            }
            return super.getProperty(column);
        }

        @Override
        public String getPropertyAsText(String column) {
            switch (column) {
                case "version":
                    return version == null ? "" : version;
            }
            return super.getPropertyAsText(column);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(Response response) {
            int status = response.getStatus();
            // A successful HTTP status that reaches the failure callback gets the generic
            // download-failed message; any other status is reported with its code. Both cases set
            // status 3.
            if (HttpStatus.isSuccess(status)) {
                setItemStatusWithFormattedMessage(3, "air_control_download_failed_error");
            } else {
                setItemStatusWithFormattedMessage(3, "air_control_download_request_failed", status);
            }
        }

        @Override
        public void onProgress(long inProgress) {
            // Whole percent of the entry's file size, computed in long before the cast; for
            // example, 512 of 2048 bytes gives 25.
            int newProgress = (int) (inProgress * 100 / getElement().file_size);
            // The model is notified only when the whole percent changes, so one download sends at
            // most about a hundred notifications.
            if (getProgress() != newProgress) {
                setProgress(newProgress);
                model.notifyTaskItemUpdated(this, taskId);
            }
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }
    }
}
