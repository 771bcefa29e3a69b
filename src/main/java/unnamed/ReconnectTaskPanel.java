/*
 * Task panel for a reconnect task. Templates get a generic header and other tasks a header with
 * the item count, and only a new task shows a Reconnect button that submits it. Nothing is
 * editable, so applyEdits is empty and canSave always returns true. The task must be set through
 * setTask before buildContent or layoutButtons run.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ReconnectTask;

public class ReconnectTaskPanel extends MultiItemTaskPanel {

    private ReconnectTask reconnectTask;

    public ReconnectTaskPanel() {
    }

    public void setReconnectTask(ReconnectTask reconnecttask) {
        reconnectTask = reconnecttask;
    }

    public ReconnectTask getReconnectTask() {
        return reconnectTask;
    }

    @Override
    public void buildContent() {
        if(reconnectTask.isTemplate()) {
            contentPanel.addLabel("Reconnect device(s)");
        } else {
            // Example: 2 items produce "Reconnect 2 device(s)".
            contentPanel.addLabel("Reconnect " + reconnectTask.getItems().size() + " device(s)");
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttonbar) {
        if(reconnectTask.isNew()) {
            ButtonWidget buttonwidget = new ButtonWidget("Reconnect");
            buttonwidget.setState(1);
            // The click goes through ReconnectActionListener, which only calls submitAction.
            buttonwidget.setActionListener(new ReconnectActionListener(this));
            buttonbar.addButton(buttonwidget);
        }
    }

    @Override
    public void applyEdits() {
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public AbstractTask getCurrentTask() {
        return getReconnectTask();
    }

    @Override
    public void setTask(AbstractTask abstracttask) {
        setReconnectTask((ReconnectTask)abstracttask);
    }


}
