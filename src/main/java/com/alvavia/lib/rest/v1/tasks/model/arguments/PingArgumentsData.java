package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.PingTask;

/**
 * Arguments of a ping job: how many pings (the duration) and the node pinged towards.
 */
public class PingArgumentsData extends DeviceArgumentsData {
    public int duration;
    public int branchId;

    public PingArgumentsData() {
    }

    public PingArgumentsData(PingTask task) {
        super(task);
        this.duration = task.getPingCount();
        if (task.getToNode() != null) {
            this.branchId = task.getToNode().getId();
        }
    }
}
