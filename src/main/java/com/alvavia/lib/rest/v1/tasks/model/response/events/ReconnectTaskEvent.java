package com.alvavia.lib.rest.v1.tasks.model.response.events;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.ReconnectTaskItem;

/**
 * Reconnect event, telling also whether the device found at the address is another product.
 */
public class ReconnectTaskEvent extends SimpleTaskEvent {

    @Expose
    public boolean productMismatch;

    public ReconnectTaskEvent(ReconnectTaskItem item) {
        super(item);
        this.productMismatch = Boolean.TRUE.equals(item.getHasProductMismatchError());
    }
}
