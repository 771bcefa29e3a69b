package com.alvavia.lib.rest.v1.tasks.model;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.tasks.model.arguments.ArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.arguments.SessionArgumentsData;
import com.alvavia.lib.rest.v1.tasks.model.response.TaskStatusData.TaskStatus;

import java.util.Date;

import unnamed.LocalizedMessage;
import unnamed.TimeUtil;

/**
 * What every job reports: id, name, state, progress, times and the arguments it was started with.
 * Subclasses replace name and args with the values of the job's type.
 */
public class TaskData implements DataObject {

    @Expose
    public int id;

    @Expose
    public String name;

    @Expose
    public String status;

    @Expose
    public String result;

    @Expose
    public int progress;

    @Expose
    public LocalizedMessage message;

    @Expose
    public String started_by;

    @Expose
    public Date start_time;

    @Expose
    public Date finish_time;

    @Expose
    public ArgumentsData args;

    public TaskData(AbstractTask task) {
        this.id = task.id;
        this.name = task.getShortName();
        this.status = getStatusAsText(task);
        this.result = task.getResultAsText();
        this.progress = task.getProgress();
        this.message = task.getTaskMessage();
        this.started_by = task.getStartedByUser();
        // a time of 0 means not started or not finished yet
        this.start_time = task.getStartTime() > 0 ? TimeUtil.timestampToDate(task.getStartTime()) : null;
        this.finish_time = task.getFinishTime() > 0 ? TimeUtil.timestampToDate(task.getFinishTime()) : null;
        this.args = new SessionArgumentsData(task);
    }

    /**
     * Task statuses 0 (new) and 1 (scheduled) are queued, 2 and 3 (running, paused) active and 4
     * completed; a cancel request that has not finished yet shows as canceling.
     */
    public static String getStatusAsText(AbstractTask task) {
        if (task.isCancelInProgress()) {
            return TaskStatus.canceling.name();
        }
        switch (task.getStatus()) {
            case 0:
            case 1:
                return TaskStatus.queued.name();
            case 2:
            case 3:
                return TaskStatus.active.name();
            case 4:
                return TaskStatus.completed.name();
            default:
                return TaskStatus.invalid.name();
        }
    }
}
