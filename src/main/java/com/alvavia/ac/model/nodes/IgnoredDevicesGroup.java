/*
 * IgnoredDevicesGroup is a fixed "Ignored Devices" container that treats every child as visible,
 * with no separate visibility filtering.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import java.util.List;

import unnamed.ModelVisitor;

public class IgnoredDevicesGroup extends GroupNodeBase
{
	public IgnoredDevicesGroup() {
		super( "Ignored Devices" );
	}
	
	@Override
	public String getPropertyIcon(String propName)
	{
		return "artwork/ubntnew_ignored_devs_group.png";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Node> List<T> getVisibleChildren()
	{
		// The unchecked cast through a raw List returns the children list itself as the visible
		// list.
		return (List<T>) (List) children;
	}
	
	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}
}
