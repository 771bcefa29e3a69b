/*
 * Task panel for resolving topology. It lists each item's root node name with a status column,
 * adds no header content, and offers Start only while the task is new. Nothing is editable, so
 * applyEdits is empty and canSave always returns true. The task must be set through setTask before
 * layoutButtons runs.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.ResolveTopologyTask;

public class ResolveTopologyTaskPanel extends MultiItemTaskPanel {

    private ResolveTopologyTask resolveTopologyTask;

    public ResolveTopologyTaskPanel() {
    }

    public void setResolveTopologyTask(ResolveTopologyTask resolvetopologytask) {
        resolveTopologyTask = resolvetopologytask;
    }

    public ResolveTopologyTask getResolveTopologyTask() {
        return resolveTopologyTask;
    }

    @Override
    public void configureItemsView() {
        taskItemsView.addColumn((new ColumnDef("nodeName", "Root", 350)).setEnabled(true));
        taskItemsView.addStatusColumn();
        // The items view is fixed at 880 pixels wide rather than sized to its columns.
        taskItemsView.setFixedWidth(880);
    }

    @Override
    public void buildContent() {
    }

    @Override
    public void layoutButtons(ButtonBar buttonbar) {
        if(resolveTopologyTask.isNew()) {
            // Uses the button bar's label-and-listener overload, so unlike a ButtonWidget built
            // directly, this button gets no setState call.
            buttonbar.addButton("Start", new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    submitAction();
                }
            });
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
        return getResolveTopologyTask();
    }

    @Override
    public void setTask(AbstractTask abstracttask) {
        setResolveTopologyTask((ResolveTopologyTask)abstracttask);
    }
}
