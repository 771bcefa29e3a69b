package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a task's item list, one per item. Items that arrive without their element (a device
 * or node) get it looked up in the session's tree.
 */
public class TaskItemModel extends ListTreeModel<AbstractTaskItem> {
    private final TreeManager session;

    public TaskItemModel(AbstractMultiItemTask task, TreeManager session) {
        super(new ArrayList<>());
        this.session = session;
        setTask(task);
    }

    public void setTask(AbstractMultiItemTask task) {
        List<AbstractTaskItem> items = task == null || task.getItems() == null ? new ArrayList<>() : task.getItems();
        for (AbstractTaskItem item : items) {
            if (item.getElement() == null) {
                item.initializeReferences(session);
            }
        }
        setNodes(items);
    }
}
