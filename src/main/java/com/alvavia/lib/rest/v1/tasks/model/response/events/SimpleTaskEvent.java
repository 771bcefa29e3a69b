package com.alvavia.lib.rest.v1.tasks.model.response.events;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.AbstractTaskItem;

import unnamed.LocalizedMessage;

/**
 * Event of one job item: its result and the item's message.
 */
public class SimpleTaskEvent extends TaskEvent {

    @Expose
    public String result;

    @Expose
    public LocalizedMessage message;

    public SimpleTaskEvent(AbstractTaskItem<?> item) {
        super(Integer.toString(item.getId()));
        this.result = toEventStatus(item.getStatus()).name();
        this.message = item.getStatusMessage();
    }
}
