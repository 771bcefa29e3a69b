/*
 * Task panel for a reattach task. The header shows a generic label for a template and the item
 * count otherwise, and a new task gets a Reattach Devices button that submits it. No field is
 * editable, so applyEdits does nothing and canSave always succeeds. setTask must supply the task
 * before buildContent or layoutButtons run, because both read it.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ReattachTask;

public class ReattachTaskPanel extends MultiItemTaskPanel {

    private ReattachTask reattachTask;

    public ReattachTaskPanel() {
    }

    public void setReattachTask(ReattachTask reattachtask) {
        reattachTask = reattachtask;
    }

    public ReattachTask getReattachTask() {
        return reattachTask;
    }

    @Override
    public void buildContent() {
        if(reattachTask.isTemplate()) {
            contentPanel.addLabel("Reattach Device(s)");
        } else {
            // Example: a task with 3 items shows "Reattach 3 Device(s)".
            contentPanel.addLabel("Reattach " + reattachTask.getItems().size() + " Device(s)");
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttonbar) {
        if(reattachTask.isNew()) {
            ButtonWidget buttonwidget = new ButtonWidget("Reattach Devices");
            buttonwidget.setState(1);
            buttonwidget.setActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    submitAction();
                }
            });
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
        return getReattachTask();
    }

    @Override
    public void setTask(AbstractTask abstracttask) {
        // The cast requires a ReattachTask; any other task type throws ClassCastException.
        setReattachTask((ReattachTask)abstracttask);
    }


}
