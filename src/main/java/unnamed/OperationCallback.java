/*
 * Single action that a task manager runs against one task item of type I.
 */
package unnamed;

import com.alvavia.ac.model.tasks.TaskItem;

public interface OperationCallback<I extends TaskItem> {

    void runOperation(I taskItem);
}
