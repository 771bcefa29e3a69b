/*
 * Tree group labelled "Checked Alerts" whose name shows its own direct child count, unlike
 * AlertsGroup, which counts one level deeper.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class CheckedAlertsGroup extends GroupNodeBase
{
    public CheckedAlertsGroup()
    {
        groupName = "Checked Alerts";
    }

    @Override public String getNodeName()
    {
        // With 5 direct children this reads "Checked Alerts (5)".
        return groupName + " (" + children.size() + ")";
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
