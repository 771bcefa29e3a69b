/*
 * MapPlaylistsFolder is the fixed "Map View Tracking Paths" container. Like the ignored-devices
 * group, it reports all of its children as visible.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import java.util.List;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class MapPlaylistsFolder extends GroupNodeBase
{
	public MapPlaylistsFolder() {
		super( "Map View Tracking Paths" );
	}
	
	@Override
	public String getPropertyIcon(String propName)
	{
		return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T extends Node> List<T> getVisibleChildren()
	{
		// The unchecked raw cast hands back the full children list unfiltered.
		return (List<T>) (List) children;
	}
	
	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}
}
