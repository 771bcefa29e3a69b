package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.ReconnectTask;

public class ReconnectArgumentsData extends DeviceArgumentsData {
    public boolean forceReplaceDevice;

    public ReconnectArgumentsData() {
    }

    public ReconnectArgumentsData(ReconnectTask task) {
        super(task);
        this.forceReplaceDevice = task.isForceReplaceDevice();
    }
}
