/*
 * Downloads firmware images described by update-info entries, with one task item per entry.
 * executeTaskOperation passes each item's entry to the server watchdog's downloadEntry, with the
 * item itself as the download listener, so progress and failure come back through the item's
 * callbacks. Each item is given the task id before its download starts, because onProgress uses
 * that id when telling the server state which task changed. Items persist their version string and
 * id in binary form and get their server-state reference in initializeReferences, which onProgress
 * depends on.
 */
package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.update.model.UpdateInfoEntry;

import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.http.HttpStatus;

import unnamed.AbstractServerState;
import unnamed.AirControlServer;
import unnamed.BinaryCodec;
import unnamed.DownloadListener;
import unnamed.LocalizedMessage;
import unnamed.ModelVisitor;
import unnamed.TaskItemExecutor;
import unnamed.TreeManager;

public class DownloadFirmwareTask extends AbstractMultiItemTask<DownloadFirmwareTask.DownloadFirmwareItem, UpdateInfoEntry> {

    @Override
    public DownloadFirmwareItem getItemForNode(UpdateInfoEntry e) {
        return new DownloadFirmwareItem(e);
    }

    @Override
    public DownloadFirmwareItem getItemByNode(UpdateInfoEntry e) {
        // The lookup key is the String hash of the full firmware version, so two entries with the
        // same version string produce the same id.
        String s = e.tags.fullVersion.getFirmwareVersionString();
        int id = s.hashCode();
        return getItemById(id);
    }

    @Override
    public String getShortName() {
        return "Download Firmware";
    }

    @Override
    public LocalizedMessage getCancelMessage() {
        return new TaskMessage("operation_canceled_error");
    }

    @Override
    public LocalizedMessage getErrorMessage() {
        return new TaskMessage("firmware_download_failed_error");
    }

    @Override
    public LocalizedMessage getSuccessMessage() {
        return new TaskMessage("firmware_downloaded_message");
    }

    @Override
    public LocalizedMessage getDefaultFinishMessage() {
        return new TaskMessage("no_firmwares_to_download_error");
    }

    /**
     * Any user may run a firmware download; no per-item permission is checked.
     */
    @Override
    protected boolean checkUserPermission(User user, DownloadFirmwareItem item) {
        return true;
    }

    @Override
    protected void executeTaskOperation() {
        this.setItemStartMessage(new TaskMessage("downloading_firmware_message"));
        this.setItemSuccessMessage(new TaskMessage("firmware_downloaded_message"));
        // Items run through a TaskItemExecutor built with this task and 50; each item's download
        // is started through the watchdog inside the batch callback.
        new TaskItemExecutor<>(this, 50).runBatch(items, item -> {
            // Set before downloadEntry so the item already knows its task when the first
            // onProgress callback arrives.
            item.setTaskId(id);
            ((AirControlServer) model).getWatchdog().downloadEntry(item.getElement(), item);
        });
    }

    @Override
    public boolean canBeRepeated() {
        return false;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C data) {
        visitor.visit(this, data);
    }

    /**
     * Single firmware download; progress and results arrive through the download listener callbacks.
     */
    public static class DownloadFirmwareItem extends AbstractTaskItem<UpdateInfoEntry> implements DownloadListener {

        /**
         * Leaves every field unset; loadFromBinary and initializeReferences fill them in.
         */
        public DownloadFirmwareItem() {
        }

        /**
         * Keeps the version string and the entry's nodeId in the item's own fields so both survive
         * binary persistence.
         */
        public DownloadFirmwareItem(UpdateInfoEntry elem) {
            super(elem);
            this.firmwareVersion = elem.tags.fullVersion.getFirmwareVersionString();
            this.id = elem.nodeId;
        }

        @Expose
        public String firmwareVersion;

        @Expose
        private int id;

        /**
         * Not persisted or exposed; it is supplied by setTaskId when the task runs.
         */
        private int taskId;

        /**
         * Filled by initializeReferences; onProgress needs it to report updates.
         */
        private AbstractServerState model;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public void saveAsBinary(BinaryCodec out) {
            // The superclass writes first and loadFromBinary reads in the same order, with tags 10
            // and 11 matching on both sides.
            super.saveAsBinary(out);

            out.writeString(firmwareVersion, 10);
            out.writeInt(id, 11);
        }

        @Override
        public void loadFromBinary(BinaryCodec in) {
            super.loadFromBinary(in);
            this.firmwareVersion = in.readString(10);
            this.id = in.readInt(11);
        }

        @Override
        public Object getProperty(String name) {
            switch (name) {
                case "firmwareVersion":
                    return firmwareVersion == null ? "" : firmwareVersion;
                default:
                    return super.getProperty(name);
            }
        }

        @Override
        public String getPropertyAsText(String name) {
            switch (name) {
                case "firmwareVersion":
                    // For display the stored full version is parsed and shortened; a null version
                    // shows as an empty string.
                    return firmwareVersion == null ? "" : FirmwareVersion.parse(firmwareVersion).getShortVersionString();
                default:
                    return super.getPropertyAsText(name);
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onFailure(Response response) {
            // Status 3 is set in both branches. A 2xx code that still ended in failure gets the
            // generic download-failed message, and any other code, e.g. 404, is passed into the
            // request-failed message.
            int code = response.getStatus();
            if( HttpStatus.isSuccess(code) ) {
                setItemStatusWithFormattedMessage(3, "firmware_download_failed_error");
            } else {
                setItemStatusWithFormattedMessage(3, "firmware_download_request_failed", code);
            }
        }

        @Override
        public void initializeReferences(TreeManager model) {
            this.model = (AbstractServerState) model;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onProgress(long bytesDone) {
            UpdateInfoEntry e = getElement();
            // The percentage is taken against the entry's file_size. For example, 512 of 2048
            // bytes gives 51200 / 2048 = 25. The multiplication happens in long because bytesDone
            // is long.
            int percent = (int) ((bytesDone * 100) / (e.file_size));
            // Progress is stored and the server state notified only when the integer percent
            // changes, not on every callback.
            if( getProgress() != percent ) {
                setProgress(percent);
                this.model.notifyTaskItemUpdated(this, taskId);
            }
        }
    }
}
