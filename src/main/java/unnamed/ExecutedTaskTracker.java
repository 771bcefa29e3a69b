package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Tracks identifiers of running task items, grouped by the id of their parent task.
 */
class ExecutedTaskTracker {

    /**
     * Item ids keyed by the parent task id passed at registration.
     */
    private Map<Integer, Collection<Integer>> taskIdsByParent;

    private Collection<Integer> activeTaskIds;

    final TaskExecutor owner;

    ExecutedTaskTracker(TaskExecutor owner) {

        this.owner = owner;
        this.taskIdsByParent = new HashMap<>();
        this.activeTaskIds = new HashSet<>();
    }

    public synchronized boolean isTaskActive(int taskId) {

        return this.activeTaskIds.contains(taskId);
    }

    public synchronized void registerTask(int taskId, int taskStarterSessionId) {

        // register the id under its parent id
        this.taskIdsByParent.computeIfAbsent(taskStarterSessionId, integer -> new HashSet<>()).add(taskId);

        // mark as active
        this.activeTaskIds.add(taskId);
    }

    public synchronized void releaseTask(int taskId) {

        // Only active ids are cleared; the parent's entry in the map stays.
        Collection<Integer> ids = this.taskIdsByParent.get((taskId));

        if (ids != null) {

            // remove those task items from set of active ids
            this.activeTaskIds.removeAll(ids);
        }
    }

    /**
     * Each item is registered under the task id as its parent.
     */
    public synchronized void registerItems(AbstractMultiItemTask task) {

        // register items as running
        for (AbstractTaskItem item : (List<AbstractTaskItem>) task.getItems()) {

            this.registerTask(item.getId(), task.id);
        }
    }
}
