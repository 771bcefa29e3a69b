package com.alvavia.lib.rest.v1.tasks.model.response.events;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.rest.DataObject;

/**
 * One entry of a job's event list, identified by the id of what the job item worked on.
 */
public abstract class TaskEvent implements DataObject {

    /**
     * Lowercase constant names, so name() gives the text sent to clients.
     */
    public enum EventStatus {
        active,
        success,
        failed,
        canceled
    }

    @Expose
    public String id;

    protected TaskEvent(String id) {
        this.id = id;
    }

    /**
     * Item statuses 2 and 5 are completed, 3 failed and 4 canceled; any other is still active.
     */
    public static EventStatus toEventStatus(int itemStatus) {
        switch (itemStatus) {
            case 2:
            case 5:
                return EventStatus.success;
            case 3:
                return EventStatus.failed;
            case 4:
                return EventStatus.canceled;
            default:
                return EventStatus.active;
        }
    }
}
