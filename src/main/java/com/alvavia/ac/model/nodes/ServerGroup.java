/*
 * Group titled 'Other Resources' whose icon follows Widget.globalEnabled.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import java.util.List;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class ServerGroup extends GroupNodeBase {

	public ServerGroup() {
		super("Other Resources");
	}
	
	@Override
	public String getPropertyIcon(String propName) {
		return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Node> List<T> getVisibleChildren() {
		// Treats every child as visible by returning the children list itself rather than a copy.
		return (List<T>) super.children;
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
