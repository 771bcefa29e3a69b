/*
 * Lets the user choose one of five task types and opens a node editor on a new template of that
 * type. TASK_NAMES and TASK_CLASSES are handed together to the list widget, and createTask treats
 * the selected value as a Class. It instantiates that class through the controller and initializes
 * the task against the server state. TaskTypeOkListener runs createTask from the Select button.
 */
package unnamed;

import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.EmailTask;
import com.alvavia.ac.model.tasks.ManageTask;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.UnmanageTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.lib.tree.Node;

public class TaskTypeDialog extends Dialog {
    /**
     * Paired by position with TASK_CLASSES, so a new task type needs an entry at the same index in
     * both arrays.
     */
    private static final String[] TASK_NAMES = {
            "Email Notification",
            "Start Monitoring",
            "Stop Monitoring",
            "Reboot",
            "Update Firmware"
    };
    private static final Object[] TASK_CLASSES = {
            EmailTask.class,
            ManageTask.class,
            UnmanageTask.class,
            RebootTask.class,
            UpdateFirmwareTask.class
    };
    
    protected Node parentNode;
    protected ListWidget taskTypeCombo;

    /**
     * A TasksGroup parent is swapped for the server state's task templates node, so new templates
     * never go under that group itself.
     */
    public TaskTypeDialog(Node parentNode) {
        super("Select Task Type For New Template");

        if (parentNode instanceof TasksGroup) {
            parentNode = App.getServerState().getTaskTemplates();
        }

        this.parentNode = parentNode;
        this.useNoMarginSkin();
    }

    @Override
    protected void initSkin() {
        super.initSkin();

        ContainerWidget lr = new ContainerWidget();
        lr.setInsets(10, 5);

        taskTypeCombo = (ListWidget) new ListWidget(TASK_NAMES, TASK_CLASSES).setWidth(130);

        lr.addLabel("Task Type").alignLeft();
        lr.add(this.taskTypeCombo);

        add(lr)
            .fillY()
            .growY();

        add(new ButtonBar()
            .addDefaultButton("Cancel")
            .addButton("Select", new TaskTypeOkListener(this)))
            .markNewRow()
            .fillX();

        taskTypeCombo.select();
    }

    public void createTask() {
        // With no selected value an error is shown and the dialog stays open.
        if (taskTypeCombo.getSelectedValue() == null) {
            Dialog.showError("Please, select task type", this);
        } else {
            // The cast holds for every entry of TASK_CLASSES, since each is a Class.
            AbstractTask task = (AbstractTask) App.getController().createInstance((Class<?>) taskTypeCombo.getSelectedValue());
            task.initTaskTemplate(App.getServerState());

            // The new template is appended as the last child of the parent, in the editor below the
            // device list, which the task panel no longer covers.
            App.getController().collapseTaskPanel();
            App.getController().openNodeEditor(task, parentNode, parentNode.getChildren().size());
            dismiss();
        }
    }

    @Override
    public Dialog show(Widget parent) {
        // When globalEnabled is true the dialog opens at 310 by 220, otherwise at 250 by 155.
        return super.openIn(parent, globalEnabled ? 310 : 250, globalEnabled ? 220 : 155);
    }
}
