/*
 * Tree group named "Backups" by default or by a caller-supplied name, accepting only FolderNode
 * and Firmware children, with its folder icon chosen by the global Widget flag.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class BackupGroup extends GroupNodeBase
{
    public BackupGroup()
    {
        groupName = "Backups";
    }

    public BackupGroup(String name)
    {
        groupName = name;
    }

    @Override public boolean canAddChild(Node child)
    {
        return (child instanceof FolderNode || child instanceof Firmware);
    }

    @Override
    public String getPropertyIcon(String property)
    {
        if (Widget.globalEnabled)
            return "artwork/ubntnew_icon_folder.png";
        else
            return "artwork/folder.png";

    }

    @Override
    public <C> void accept(ModelVisitor<C> visitor, C context)
    {
        visitor.visit(this, context);
    }
}
