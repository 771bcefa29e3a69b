/*
 * Groups the widgets and the task of one row in the rule editor's task list; removeButton and
 * separator may be null.
 */
package unnamed;

import com.alvavia.ac.model.nodes.TriggeredTask;

import java.util.ArrayList;
import java.util.List;

class TaskRow {
    ListWidget taskCombo;
    ContainerWidget fieldsPanel;
    List<TaskFieldRow> fieldRows = new ArrayList<TaskFieldRow>();
    ButtonWidget removeButton;
    public TwoToneLine separator;
    TriggeredTask task;
}
