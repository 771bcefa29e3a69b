/*
 * Group titled 'Running' with an icon picked by Widget.globalEnabled; its child handling comes
 * unchanged from GroupNodeBase.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class RunningTasksGroup extends GroupNodeBase {

	{
		groupName = "Running";
	}
	
	@Override
	public String getPropertyIcon(String propName) {
		return Widget.globalEnabled ? "artwork/ubntnew_folder-task_play.png" : "artwork/folder.png";
	}
	
	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
