/*
 * Task panel for a reboot task. Templates get a generic header and other tasks a header with the
 * device count, and only a new task shows a Reboot button that submits it. No field is editable,
 * so applyEdits is empty and canSave always returns true. The task must be set through setTask
 * before the panel is built.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.RebootTask;

public class RebootTaskPanel extends MultiItemTaskPanel {

    private RebootTask rebootTask;

    public RebootTaskPanel() {
    }

    @Override
    public void buildContent() {
        if(rebootTask.isTemplate()) {
            contentPanel.addLabel("Reboot device(s)");
        } else {
            // Example: 4 items produce "Reboot 4 device(s)".
            contentPanel.addLabel("Reboot " + rebootTask.getItems().size() + " device(s)");
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttonbar) {
        if(rebootTask.isNew()) {
            ButtonWidget buttonwidget = new ButtonWidget("Reboot");
            buttonwidget.setState(1);
            buttonwidget.setActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    submitAction();
                }
            });
            buttonbar.addButton(buttonwidget);
        }
    }

    public void setRebootTask(RebootTask reboottask) {
        rebootTask = reboottask;
    }

    public RebootTask getRebootTask() {
        return rebootTask;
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
        return getRebootTask();
    }

    @Override
    public void setTask(AbstractTask abstracttask) {
        // The cast requires a RebootTask; any other task type throws ClassCastException.
        setRebootTask((RebootTask)abstracttask);
    }
}
