/*
 * Tree group labelled "Alerts" whose display name counts the grandchildren under its first child,
 * not its own children; the folder icon depends on the global Widget flag.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class AlertsGroup extends GroupNodeBase
{
    public AlertsGroup()
    {
        groupName = "Alerts";
    }

    @Override public String getNodeName()
    {
        return groupName + " (" + countFirstChildChildren() + ")";
    }

    /**
     * Null or empty children give 0; if the first child holds 3 nodes, getNodeName returns "Alerts
     * (3)".
     */
    public int countFirstChildChildren()
    {
        if (children != null && children.size() > 0)
            return children.get(0).getChildren().size();
        else
            return 0;
    }

    public boolean hasFirstChildChildren()
    {
        if (children != null && children.size() > 0)
            return children.get(0).getChildren().size() > 0;
        else
            return false;
    }

    @Override public String getPropertyIcon(String property)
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
