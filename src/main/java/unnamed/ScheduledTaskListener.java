/*
 * Keeps a ModelTaskScheduler in step with the task nodes of its scheduled-tasks group. Additions
 * and updates schedule the task and wake the loop so the sleep is recomputed. Removals and
 * unscheduled tasks are dropped.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.tree.Node;

class ScheduledTaskListener extends NoOpModelListener {

    final ModelTaskScheduler owner;

    ScheduledTaskListener(ModelTaskScheduler taskScheduler) {
        owner = taskScheduler;
    }

    @Override
    public void onNodeAdded(Node node, int parentId) {
        if (node instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) node;
            if (task.isScheduled() && task.parentId == owner.group.id) {
                owner.addSchedule(new TaskSchedule(task));
                owner.wakeUp();
            }
        }
    }

    @Override
    public void onNodeRemoved(int nodeId) {
        Node node = owner.model.getNodeById(nodeId);
        if (node instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) node;
            if (task.isScheduled() && task.parentId == owner.group.id) {
                synchronized (this) {
                    // Matching is by task id, so a fresh TaskSchedule is enough to remove the
                    // pending one.
                    owner.removeSchedule(new TaskSchedule(task));
                    owner.wakeUp();
                }
            }
        }
    }

    @Override
    public void onNodeUpdated(Node node) {
        if (node instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) node;
            if (task.isScheduled() && task.parentId == owner.group.id) {
                // scheduleTask replaces the pending entry, so a changed start time is picked up.
                owner.scheduleTask(task);
                owner.wakeUp();
            } else {
                // A task that is no longer scheduled, or has moved out of the group, is dropped
                // without waking the loop.
                owner.removeSchedule(new TaskSchedule(task));
            }
        }
    }

}
