/*
 * A Task that keeps one item per node of type N, finds items by node or id, and runs an
 * OperationCallback on a given item.
 */
package unnamed;

import com.alvavia.ac.model.tasks.TaskItem;

import java.util.List;

public interface TaskItemManager<I extends TaskItem<N>, N> extends Task {

    TaskItemManager<I, N> startTasks(List<N> nodes, AbstractServerState server, boolean fileBased);

    I getItemForNode(N object);

    List<I> getItems();

    I getItemByNode(N object);
    
    I getItemById(int taskItemId);

    void executeOnItem(I nodeTaskItem, OperationCallback<I> callback, boolean abort);
}
