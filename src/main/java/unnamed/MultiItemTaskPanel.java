/*
 * Base panel for tasks that act on many items, adding a TaskItemsPanel that lists the task's items
 * below the panel's other content. addExtraContent creates that list through setTask, which skips
 * templates, and then sizes it, decorates it and adds it as a row. refresh reloads the item list
 * only while the task's status still equals lastStatus. cancelTask refuses with an error unless
 * the user can manage every item's element or a new node is selected.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.ui.panels.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class MultiItemTaskPanel<T extends AbstractMultiItemTask> extends AbstractTaskPanel<T> {
    TaskItemsPanel taskItemsView;

    @Override
    public void refresh() {
        super.refresh();
        if (lastStatus == ((AbstractMultiItemTask) getCurrentTask()).getStatus()) {
            if (taskItemsView != null) {
                taskItemsView.refreshModel();
            }
        }
    }

    public void configureItemsView() {
        taskItemsView.addColumns();
        taskItemsView.setFixedWidth(880);
    }

    public void addItemRow(PopupFrame row) {
        contentPanel.addCell(row).markNewRow().expand().center();
    }

    @Override
    public void addExtraContent() {
        // Cleared first so that a template task, for which setTask creates no list, does not keep
        // a list from an earlier build.
        taskItemsView = null;
        setTask(getCurrentTask());
        if (taskItemsView != null) {
            configureItemsView();
            statusBox = UIUtils.decorateList(taskItemsView);
            addItemRow(statusBox);
        }
        if (((AbstractMultiItemTask) getCurrentTask()).isTemplate() && changed && nameField != null) {
            nameField.select();
        }
        super.addExtraContent();
    }

    public void setTask(T task) {
        if (!task.isTemplate()) {
            taskItemsView = new TaskItemsPanel(task);
        }
    }

    @Override
    public void cancelTask() {
    	List nodes = new ArrayList<>();
    	List<TaskItem> items = ((AbstractMultiItemTask) getCurrentTask()).getItems();
        if (items != null) {
            nodes.addAll(items.stream().map(item -> item.getElement()).collect(Collectors.toList()));	
        }    
        if (!(App.getInstance().canManageAll(nodes) || this.isNewNodeSelected())) {
        	Dialog.showError("Insufficient privileges to perform this operation", this);
        	return;
        } 
        super.cancelTask();
    }  
}
