/*
 * Binds a JobScheduler to a server model. It registers a listener that keeps schedules in step
 * with task nodes, and on start it loads every task of the scheduled-tasks group that has not
 * expired.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ScheduledTasksGroup;
import com.alvavia.ac.model.tasks.AbstractTask;

public class ModelTaskScheduler extends JobScheduler {

    AbstractServerState model;
    ScheduledTasksGroup group;

    public ModelTaskScheduler(String name, AbstractServerState model) {
        super(name);
        model.registerListener(new ScheduledTaskListener(this));
        this.model = model;
        this.group = model.getScheduledTasksGroup();
    }

    @Override
    public void start() {
        for (AbstractTask task : model.getScheduledTasksGroup().<AbstractTask>collectNodesByClass(AbstractTask.class)) {
            if (!isExpired(task)) {
                addSchedule(new TaskSchedule(task));
            }
        }
        super.start();
    }

    private boolean isExpired(AbstractTask task) {
        // Only scheduled tasks can be expired: a periodic task once its end time has passed, and a
        // one-shot task once its start time has passed, both measured with the skewed clock.
        int now = TimeUtil.nowSecondsWithSkew();
        if (task.isScheduled()) {
            if ((task.isPeriodic() && task.getScheduledEndTime() < now) ||                   // periodic job expired
                    (!task.isPeriodic() && task.getScheduledTime() < now)) {    // non-periodic job expired
                return true;
            }
        }
        return false;
    }


}
