/*
 * Task panel for a server update that draws no content or buttons of its own. Handing it a
 * multi-item task builds a DownloadProgressView that shows download progress per item, unless the
 * task is a template.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.UpdateServerTask;

public class ServerUpdateView extends MultiItemTaskPanel {
    private UpdateServerTask task;

    public void setTask(UpdateServerTask task) {
        this.task = task;
    }

    public UpdateServerTask getTask() {
        return task;
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public void applyEdits() {
    }

    @Override
    public void buildContent() {
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
    }

    public void startDownloadView(UpdateServerTask task) {
        // For a template task, the items view is left unchanged.
        if (!task.isTemplate()) {
            taskItemsView = new DownloadProgressView(this, task);
        }
    }

    @Override
    public void setTask(AbstractMultiItemTask task) {
        this.startDownloadView((UpdateServerTask)task);
    }

    @Override
    public AbstractTask getCurrentTask() {
        return this.getTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        // The cast fails with ClassCastException if a task of another type is passed.
        this.setTask((UpdateServerTask)task);
    }
}
