/*
 * Task panel for a data cleanup task; for a new task it shows a Start button that submits the
 * task, and it adds no content. setTask(AbstractTask) stores the task.
 * setTask(AbstractMultiItemTask) instead goes to initTaskView, which installs a
 * DataCleanupPolicyEditor as the items view for a non-template task without storing the task.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.DataCleanupTask;

public class DataCleanupTaskView extends MultiItemTaskPanel {
    private DataCleanupTask task;

    public void setTask(DataCleanupTask task) {
        this.task = task;
    }

    public DataCleanupTask getCleanupTask() {
        return this.task;
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {
        if (this.task.isNew()) {
            ButtonWidget buttonWidget = new ButtonWidget("Start");
            buttonWidget.setState(1);
            buttonWidget.setAction(e -> submitAction());
            buttonBar.addChild(buttonWidget);
        }
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public void applyEdits() {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void buildContent() {

    }

    public void initTaskView(DataCleanupTask task) {
        // For a template task, taskItemsView is left as it was.
        if (!task.isTemplate()) {
            this.taskItemsView = new DataCleanupPolicyEditor(this, task);
        }
    }

    @Override
    public void setTask(AbstractMultiItemTask task) {
        initTaskView((DataCleanupTask) task);
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getCleanupTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        setTask((DataCleanupTask) task);
    }
}
