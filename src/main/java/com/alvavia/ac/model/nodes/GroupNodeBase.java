/*
 * GroupNodeBase is a named grouping node whose tree label is its group name. It is the base for
 * the firmware, folder, device-group, ignored-device and map-path containers. getGroupName turns a
 * null name into an empty string, so the label is never null.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;

public class GroupNodeBase extends Node
{
    @Expose public String groupName;
          
    public GroupNodeBase()
    {
    }
    
    @Override
    public String getGenericNodeName() {
        // Subclasses that don't override this all report "Server Settings" as their generic name.
        return "Server Settings";
    }

    public GroupNodeBase( String name )
    {
        this.groupName = name;
    }

    @Override
    public String getNodeName() 
    {
        // Renaming through setNodeName writes the same groupName field, so the label and the group
        // name stay in step.
        return getGroupName();
    }
    
    @Override
    public void setNodeName( String value )
    {
        groupName = value;
    }
    
    public String getGroupName() {
        if (groupName == null) {
            return "";
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}

}
