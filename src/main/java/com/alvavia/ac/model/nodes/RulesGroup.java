/*
 * Folder named 'Rules' whose canAddChild accepts only Rule and FolderNode children and refuses
 * every other node type; its icon is chosen by Widget.globalEnabled.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class RulesGroup extends GroupNodeBase {
	
	{
		groupName = "Rules";
	}
	
	@Override
	public String getPropertyIcon(String propName) {
		return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
	}

	@Override
	public boolean canAddChild(Node child) {
		return child instanceof Rule || child instanceof FolderNode;
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
