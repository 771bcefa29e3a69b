package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.UnmanageTask;

/**
 * Panel for a task that stops monitoring devices. A template shows a generic line, and a concrete
 * task shows its device count. A new task gets a Stop monitoring button that submits it. Nothing
 * is edited here, so canSave always passes.
 */
public class UnmanageTaskPanel extends MultiItemTaskPanel {

    private UnmanageTask unmanageTask;

    public void setUnmanageTask(UnmanageTask task) {
        this.unmanageTask = task;
    }

    public UnmanageTask getUnmanageTask() {
        return unmanageTask;
    }

    @Override
    public void buildContent() {
        if (unmanageTask.isTemplate()) {
            contentPanel.addLabel("Stop monitoring device(s)");
        } else {
            contentPanel.addLabel("Stop monitoring " + unmanageTask.getItems().size() + " device(s)");
        }
    }

    @Override
    public void layoutButtons(ButtonBar buttons) {
        // The button exists only while the task is new.
        if (unmanageTask.isNew()) {
            ButtonWidget updateNowButton = new ButtonWidget("Stop monitoring");
            updateNowButton.setState(1);
            updateNowButton.setAction(new ActionListener() {
                public void actionPerformed(ActionEvent e) { submitAction(); }
            });
            buttons.appendButton(updateNowButton);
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
        return getUnmanageTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        // Any task that is not an UnmanageTask raises ClassCastException here.
        setUnmanageTask((UnmanageTask)task);
    }

}
