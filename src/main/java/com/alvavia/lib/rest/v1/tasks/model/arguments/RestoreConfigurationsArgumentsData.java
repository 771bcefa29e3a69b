package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.RestoreItem;
import com.alvavia.ac.model.tasks.RestoreTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Arguments of a restore: the ids of the configuration backups to put back on their devices.
 */
public class RestoreConfigurationsArgumentsData extends SessionArgumentsData {
    public List<String> configuration_ids = new ArrayList<>();

    public RestoreConfigurationsArgumentsData() {
    }

    public RestoreConfigurationsArgumentsData(RestoreTask task) {
        super(task);
        for (RestoreItem item : task.getItems()) {
            configuration_ids.add(Integer.toString(item.backupId));
        }
    }
}
