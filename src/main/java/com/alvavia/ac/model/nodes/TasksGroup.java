/*
 * Group node with the fixed name "Tasks". It supplies a folder icon chosen by Widget.globalEnabled
 * and visitor dispatch, and it does not override canAddChild.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class TasksGroup extends GroupNodeBase {
    public TasksGroup() {
        groupName = "Tasks";
    }
    
    @Override
    public String getPropertyIcon(String columnName) {
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
