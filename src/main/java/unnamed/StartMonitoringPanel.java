/*
 * Task panel for starting to monitor devices. It keeps its own ManageTask, which getCurrentTask
 * returns. buildContent shows a general heading for a template task and otherwise the item count,
 * e.g. 'Start Monitoring 3 Device(s)'. Only a new task gets the Start Monitoring button, which
 * calls submitAction. canSave always passes and applyEdits changes nothing.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ManageTask;

public class StartMonitoringPanel extends MultiItemTaskPanel {
    private ManageTask task;

    public void setTask(ManageTask task) {
        this.task = task;
    }

    public ManageTask getManageTask() {
        return task;
    }

    @Override
    public void buildContent() {
        ContainerWidget lr = new ContainerWidget();
        lr.setGridLayout(new Margins(5));
        if (task.isTemplate()) {
            lr.addLabel("Start Monitoring Device(s)");
        } else {
            lr.addLabel("Start Monitoring " + task.getItems().size() + " Device(s)");
        }
        contentPanel.addCell(lr);
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {
        if (task.isNew()) {
            ButtonWidget kr = new ButtonWidget("Start Monitoring");
            kr.setState(1);
            kr.addActionListener(event -> submitAction());
            buttonBar.appendButton(kr);
        }
    }

    @Override
    public boolean canSave() {
        return true;
    }

    @Override
    public void applyEdits() {
    }

    // AbstractTaskPanel: task getter and setter
    @Override
    public AbstractTask getCurrentTask() {
        return getManageTask();
    }

    @Override
    public void setTask(AbstractTask task) {
        // A task that is not a ManageTask makes this cast throw ClassCastException.
        setTask((ManageTask) task);
    }
}
