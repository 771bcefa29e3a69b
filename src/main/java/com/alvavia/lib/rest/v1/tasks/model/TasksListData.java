package com.alvavia.lib.rest.v1.tasks.model;

import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.tasks.model.response.TaskStatusData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * A list of jobs, each turned into its status data, in the order of the given collection.
 */
public class TasksListData<T> implements DataObject {
    public int count;
    public List<TaskStatusData> results = new ArrayList<>();

    public TasksListData(Collection<? extends T> tasks, Function<T, TaskStatusData> toStatusData) {
        for (T task : tasks) {
            results.add(toStatusData.apply(task));
        }
        count = results.size();
    }
}
