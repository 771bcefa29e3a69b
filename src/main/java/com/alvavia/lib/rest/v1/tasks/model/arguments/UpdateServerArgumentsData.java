/*
 * Takes the target version for a server update from the task's first item.
 */
package com.alvavia.lib.rest.v1.tasks.model.arguments;

import com.alvavia.ac.model.tasks.UpdateServerTask;

import java.util.List;

public class UpdateServerArgumentsData extends SessionArgumentsData {
    @SuppressWarnings("FieldCanBeLocal")
    private String newVersion;

    public UpdateServerArgumentsData(UpdateServerTask task) {
        List<UpdateServerTask.UpdateServerItem> items = task.getItems();

        // With no items newVersion stays null; with several, only the first item's version is
        // kept.
        if (items.size() > 0) {
            this.newVersion = items.get(0).version;
        }
    }
}
