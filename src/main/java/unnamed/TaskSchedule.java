/*
 * Wraps a task node as a schedule. The priority starts at the task's scheduled time, and the
 * period, end time and disabled state come from the task. Each run creates a session from a
 * detached copy of the task.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;

public class TaskSchedule extends AbstractSchedule {

    private AbstractTask task;

    TaskSchedule(AbstractTask task) {
        this.task = task;
        // for tasks priority is the start time

        setPriority(task.getScheduledTime());
    }

    @Override
    public int getSchedulingPeriod() {
        return task.getSchedulingPeriodInSeconds();
    }

    @Override
    public boolean isPeriodic() {
        return task.isPeriodic();
    }

    @Override
    public int getScheduledEndTime() {
        return task.getScheduledEndTime();
    }

    @Override
    public boolean isDisabled() {
        return task.isDisabled();
    }

    @Override
    public void run() {
        try {
            // Paused during the run, so collectDue skips this entry if it comes due again while
            // the run, on a separate thread, is still going.
            setPausedFlag(true);
            AbstractTask taskCopy = BinaryCodec.deepCopy(task);
            // The copy's id, parent id and status are zeroed so it is detached from the scheduled
            // node.
            taskCopy.id = 0;
            taskCopy.parentId = 0;
            taskCopy.setStatus(0);
            AbstractServerState model = task.getModel();
            if (isPeriodic()) {
                // Only periodic runs reset the copy's scheduling type and record the run time and
                // count on the original task.
                taskCopy.setSchedulingType(0);
                task.setLastSchedulingTime(TimeUtil.nowSeconds());
                task.setExecCount(task.getExecCount() + 1);
                model.applyChange(task, false, false, -1, false, true);
            } else {
                model.applyChange(task, false, true, -1, false, true);
            }
            model.createTaskSession(taskCopy, false);
        } finally {
            setPausedFlag(false);
        }
    }

    @Override
    public int hashCode() {
        return task != null ? task.hashCode() : 0;
    }

    /**
     * Equality is by task id; a null task counts as id 0.
     */
    @Override
    public boolean equals(Object obj) {
        int id = task != null ? task.id : 0;
        return (obj instanceof TaskSchedule) && id == ((TaskSchedule) obj).task.id;
    }

    public AbstractTask getTask() {
        return task;
    }
}
