/*
 * Tree group that holds task templates under the fixed name set in its constructor. It picks its
 * folder icon from the global widget flag and hands itself to model visitors.
 */
package com.alvavia.ac.model.tasks;

import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupNodeBase;
import com.alvavia.lib.tree.Node;

import unnamed.Widget;
import unnamed.ModelVisitor;

public class TaskTemplatesGroup extends GroupNodeBase {

    public TaskTemplatesGroup() {
        groupName = "Task Templates";
    }

    @Override
    public String getPropertyIcon(String column) {
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

    @Override
    public boolean canAddChild(Node child) {
        // Only tasks and folders may be placed in this group.
        return child instanceof AbstractTask || child instanceof FolderNode;
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
