/*
 * Tree group labelled "User Roles" that accepts only Role or FolderNode children and takes its
 * folder icon from the global Widget flag.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class AllRolesGroup extends GroupNodeBase
{
    public AllRolesGroup()
    {
        groupName = "User Roles";
    }

    @Override
    public String getPropertyIcon(String property)
    {
        if (Widget.globalEnabled)
            return "artwork/ubntnew_icon_folder.png";
        else
            return "artwork/folder.png";

    }

    /**
     * Returns false for every other node type, including another group.
     */
    @Override public boolean canAddChild(Node child)
    {
        return (child instanceof Role || child instanceof FolderNode);
    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
