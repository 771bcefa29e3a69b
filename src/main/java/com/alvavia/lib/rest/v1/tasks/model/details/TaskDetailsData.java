/*
 * Extends the common task data with per-item details. After the base constructor runs, the task
 * accepts a shared visitor that sets items according to its own type.
 */
package com.alvavia.lib.rest.v1.tasks.model.details;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.v1.tasks.model.TaskData;

import java.util.List;

import unnamed.ModelVisitor;

public class TaskDetailsData extends TaskData {

    private static final ModelVisitor<TaskDetailsData> detailsVisitor = new TaskDetailsVisitor();

    public List<TaskItemData> items;

    public TaskDetailsData(AbstractTask task) {
        super(task);

        task.accept(detailsVisitor, this);
    }
}
