/*
 * Tree group labelled "Automation" whose icon switches to the newer folder artwork when the global
 * Widget flag is set and otherwise uses the plain folder image.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class AutomationGroup extends GroupNodeBase
{
    public AutomationGroup()
    {
        groupName = "Automation";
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
