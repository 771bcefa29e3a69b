/*
 * Task panel for restoring configuration. The items view adds each device's backup date, and the
 * header counts the devices and, for a restore from a tag, names that tag. Only a new task shows a
 * Restore button that submits it. Nothing is editable, so applyEdits is empty and canSave always
 * returns true. The task must be set through setTask first.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.RestoreTask;

public class RestoreTaskPanel extends MultiItemTaskPanel {

    private RestoreTask restoreTask;

    public RestoreTaskPanel() {
    }

    @Override
    public void buildContent() {
        if(restoreTask.isTemplate()) {
            contentPanel.addLabel("Restore configuration on device(s)");
        } else {
            // Example: 2 items restored from a tag named Office give "Restore configuration for 2
            // device(s) from 'Office' tag". When isFromTag is true, getTagId must resolve to an
            // existing node.
            contentPanel.addLabel("Restore configuration for " + restoreTask.getItems().size() + " device(s)" + (restoreTask.isFromTag() ? " from '" + context.getNodeById(restoreTask.getTagId()).getNodeName() + "' tag" : ""));
        }
    }

    @Override
    public void configureItemsView() {
        // The standard columns come first, then the backup date, in a view fixed at 366 pixels
        // wide.
        taskItemsView.addColumns();
        taskItemsView.addColumn(new ColumnDef("backupTime", "Configuration Backup Date", 145));
        taskItemsView.setFixedWidth(366);
    }

    @Override
    public void layoutButtons(ButtonBar buttonbar) {
        if(restoreTask.isNew()) {
            ButtonWidget buttonwidget = new ButtonWidget("Restore");
            buttonwidget.setState(1);
            buttonwidget.setActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    submitAction();
                }
            });
            buttonbar.addButton(buttonwidget);
        }
    }

    public void setRestoreTask(RestoreTask restoretask) {
        restoreTask = restoretask;
    }

    public RestoreTask getRestoreTask() {
        return restoreTask;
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
        return getRestoreTask();
    }

    @Override
    public void setTask(AbstractTask abstracttask) {
        // The cast requires a RestoreTask; any other task type throws ClassCastException.
        setRestoreTask((RestoreTask)abstracttask);
    }


}
