/*
 * GroupsNode is the fixed "Device Groups" container. It accepts folders and device groups once
 * attached to a parent and can never be removed.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.TreeManager;
import unnamed.Widget;

public class GroupsNode extends GroupNodeBase
{

	public GroupsNode() {
		super( "Device Groups" );
	}
	
	@Override
	public String getPropertyIcon(String propName)
	{
		return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
	}

	@Override
	public boolean canAddChild(Node element) {
		// Until it is attached to a parent, the node refuses all children.
		if ((parent == null)) {
			return false;
		}
		// Folders under here defer back to this check, so they too take only folders and device
		// groups.
		return element instanceof FolderNode || element instanceof DevicesGroup;
	}
	
	@Override
	public boolean canBeRemoved(TreeManager treeManager)
	{
		return false;
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}
}
