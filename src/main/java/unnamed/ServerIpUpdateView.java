/*
 * Task panel for updating the server address on a set of devices. It shows only the device count,
 * offers an Update button for a new task, and has nothing to validate or apply.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.UpdateServerIpTask;

public class ServerIpUpdateView extends MultiItemTaskPanel {
    private UpdateServerIpTask task;

    public void setTask(UpdateServerIpTask task) {
        this.task = task;
    }

    public UpdateServerIpTask getTask() {
        return this.task;
    }

    @Override
    public void buildContent() {
        contentPanel.addLabel("Update server address on " + this.task.getItems().size() + " device(s)");
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
        // Only a task not yet started gets the button, which submits the panel as it stands.
        if (this.task.isNew())
            buttons.addButton("Update", event -> this.submitAction());
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public void applyEdits() {
    }

    @Override
    public AbstractTask getCurrentTask() {
        return this.getTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        this.setTask((UpdateServerIpTask)task);
    }
}
