package com.alvavia.lib.rest.v1.tasks.model.response.events;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.NodeTaskItem;

/**
 * Delete event; it carries the device name, since the deleted device can no longer be looked up.
 */
public class DeleteTaskEvent extends SimpleTaskEvent {

    @Expose
    public String deviceName;

    public DeleteTaskEvent(NodeTaskItem<?> item) {
        super(item);
        this.deviceName = item.deviceName;
    }
}
