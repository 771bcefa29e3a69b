package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Arguments of a job run on a list of devices, given by their ids.
 */
public class DeviceArgumentsData extends SessionArgumentsData {
    public List<String> device_ids = new ArrayList<>();

    public DeviceArgumentsData() {
    }

    /**
     * The ids are those of the task's items, in item order.
     */
    public DeviceArgumentsData(AbstractMultiItemTask<?, ?> task) {
        super(task);
        for (AbstractTaskItem<?> item : task.getItems()) {
            device_ids.add(Integer.toString(item.getId()));
        }
    }
}
