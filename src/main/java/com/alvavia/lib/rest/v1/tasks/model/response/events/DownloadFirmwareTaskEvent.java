package com.alvavia.lib.rest.v1.tasks.model.response.events;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.DownloadFirmwareTask;

/**
 * Download event of one firmware image, with its version and download progress in percent.
 */
public class DownloadFirmwareTaskEvent extends SimpleTaskEvent {

    @Expose
    public String firmwareVersion;

    @Expose
    public int progress;

    public DownloadFirmwareTaskEvent(DownloadFirmwareTask.DownloadFirmwareItem item) {
        super(item);
        this.firmwareVersion = item.firmwareVersion;
        this.progress = item.getProgress();
    }
}
