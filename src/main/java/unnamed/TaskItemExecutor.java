package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs an operation on the items of a task, up to maxParallel items at a time, each through the
 * task's runItem so that statuses and errors are recorded as for a single item.
 */
public class TaskItemExecutor<I extends AbstractTaskItem<?>> {
    protected final AbstractMultiItemTask<I, ?> task;
    protected final int maxParallel;

    public TaskItemExecutor(AbstractMultiItemTask<I, ?> task, int maxParallel) {
        this.task = task;
        this.maxParallel = Math.max(1, maxParallel);
    }

    /**
     * Returns once every item has run; items not yet started when the task is canceled are left
     * alone. True when no item failed.
     */
    public boolean runBatch(List<I> items, OperationCallback<I> operation) {
        ExecutorService pool = Executors.newFixedThreadPool(Math.min(maxParallel, Math.max(1, items.size())), r -> {
            Thread t = new Thread(r, "Task " + task.id + " item runner");
            t.setDaemon(true);
            return t;
        });
        for (I item : items) {
            pool.execute(() -> {
                if (!task.isCancelRequested()) {
                    runOne(item, operation);
                }
            });
        }
        pool.shutdown();
        try {
            while (!pool.awaitTermination(1, TimeUnit.SECONDS)) {
                // keep waiting: an operation ends on its own or through its timeouts
            }
        } catch (InterruptedException e) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
        return items.stream().noneMatch(AbstractTaskItem::isFailed);
    }

    protected void runOne(I item, OperationCallback<I> operation) {
        task.runItem(item, operation);
    }
}
