package com.alvavia.ac.model.tasks;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.update.model.UpdateInfo$UpdateInfoEntry;

import org.eclipse.jetty.client.api.Response;
import org.eclipse.jetty.http.HttpStatus;

import unnamed.BinaryCodec;
import unnamed.DownloadListener;
import unnamed.TreeManager;
import unnamed.ViewContext;

/**
 * One update download entry; it listens to the download and turns progress and failure into item
 * status.
 */
public class UpdateServerTask$UpdateServerItem extends AbstractTaskItem<UpdateInfo$UpdateInfoEntry> implements DownloadListener {
    private int taskId;
    private ViewContext model;
    @Expose
    public String version;
    @Expose
    private int id;

    public UpdateServerTask$UpdateServerItem() {
    }

    public UpdateServerTask$UpdateServerItem(UpdateInfo$UpdateInfoEntry element) {
        super(element);
        version = element.version;
        // The item id comes from the entry's nodeId, not from the entry id.
        id = element.nodeId;
    }

    @Override
    public void initializeReferences(TreeManager modelManager) {
        // The model is not serialized, so progress updates need this call to have run after
        // loading.
        model = (ViewContext) modelManager;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        // Tags 10 and 11 must match loadFromBinary.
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
        // A success status here still counts as a failure, but it is reported without the HTTP
        // code.
        if (HttpStatus.isSuccess(status)) {
            setItemStatusWithFormattedMessage(3, "air_control_download_failed_error");
        } else {
            setItemStatusWithFormattedMessage(3, "air_control_download_request_failed", status);
        }
    }

    @Override
    public void onProgress(long inProgress) {
        // Percent done, e.g. 512 of 2048 bytes gives 25; a file_size of 0 throws on division.
        int newProgress = (int) (inProgress * 100 / getElement().file_size);
        // Only a change in the whole percent is reported, which limits the number of
        // notifications.
        if (getProgress() != newProgress) {
            setProgress(newProgress);
            model.notifyTaskItemUpdated(this, taskId);
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
