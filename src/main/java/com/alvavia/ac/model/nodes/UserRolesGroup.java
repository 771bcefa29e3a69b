/*
 * Group node named "Roles" that accepts only Role and FolderNode children. Its folder icon depends
 * on Widget.globalEnabled.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class UserRolesGroup extends GroupNodeBase {
    public UserRolesGroup() {
        groupName = "Roles";
    }

    @Override
    public String getPropertyIcon(String columnName) {
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

    @Override
    public boolean canAddChild(Node node) {
        // Any node that is neither a Role nor a FolderNode is refused.
        return (node instanceof Role || node instanceof FolderNode);
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context) {
        visitor.visit(this, context);
    }
}
