/*
 * Task panel for a credentials check: it shows a one-line label and, for a new task, one button
 * that submits the task. A template task gets the generic label; any other task counts its items,
 * so three items give "Check Credentials For 3 Device(s)". setTask must run before buildContent or
 * layoutButtons, since both read the task field.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.CredentialsCheckTask;

public class CredentialsCheckTaskView extends MultiItemTaskPanel {
    private CredentialsCheckTask task;

    public void setTask(CredentialsCheckTask task) {
        this.task = task;
    }

    public CredentialsCheckTask getCheckTask() {
        return this.task;
    }

    @Override
    public void buildContent() {
        if (this.task.isTemplate()) {
            this.contentPanel.addLabel("Check Device(s) Credentials");
        } else {
            this.contentPanel.addLabel("Check Credentials For " + this.task.getItems().size() + " Device(s)");
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {
        if (this.task.isNew()) {
            buttonBar.addButton("Check Credentials", e -> this.submitAction());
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
    public AbstractTask getCurrentTask() {
        return getCheckTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        setTask((CredentialsCheckTask) task);
    }
}
