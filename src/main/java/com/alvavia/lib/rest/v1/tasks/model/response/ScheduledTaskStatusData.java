/*
 * Builds a task status response through the base constructor, then overwrites the result of each
 * collected event with the success status name.
 */
package com.alvavia.lib.rest.v1.tasks.model.response;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.v1.tasks.model.response.events.SimpleTaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.TaskEvent;
import com.alvavia.lib.rest.v1.tasks.model.response.events.TaskEvent.EventStatus;

public class ScheduledTaskStatusData extends TaskStatusData {
    public ScheduledTaskStatusData(AbstractTask task) {
        super(task);

        if (events != null && !events.isEmpty()) {
            // The cast requires every event to be a SimpleTaskEvent; any other TaskEvent subtype
            // throws ClassCastException.
            for (TaskEvent event : events) {
                ((SimpleTaskEvent)event).result = EventStatus.success.name();
            }
        }
    }
}
