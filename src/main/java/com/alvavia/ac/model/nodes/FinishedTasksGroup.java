/*
 * Group node captioned "Finished" whose icon is a done-task folder when the global Widget setting
 * is on, and a plain folder otherwise.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class FinishedTasksGroup extends GroupNodeBase {

    public FinishedTasksGroup() {
        groupName = "Finished";
    }

    @Override
    public String getPropertyIcon(String property) {
        return Widget.globalEnabled ? "artwork/ubntnew_folder-task_done.png" : "artwork/folder.png";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
