package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.AddToUnmsTask;

public class AddToUnmsArgumentsData extends DeviceArgumentsData {
    public String unmsUri;

    public AddToUnmsArgumentsData(AddToUnmsTask task) {
        super(task);
        this.unmsUri = task.getUnmsUri();
    }
}
