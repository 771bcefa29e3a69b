package com.alvavia.lib.rest.v1.tasks.model.response.events;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.UpdateServerTask;

/**
 * Server update event, with the version downloaded and the download progress in percent.
 */
public class UpdateServerTaskEvent extends SimpleTaskEvent {

    @Expose
    public String version;

    @Expose
    public int progress;

    public UpdateServerTaskEvent(UpdateServerTask.UpdateServerItem item) {
        super(item);
        this.version = item.version;
        this.progress = item.getProgress();
    }
}
