/*
 * Group titled 'Scheduled' that admits only AbstractTask and FolderNode children through
 * canAddChild and refuses other node types. It always shows the same scheduled-task folder icon.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;

public class ScheduledTasksGroup extends GroupNodeBase {

	{
		groupName = "Scheduled";
	}
	
	@Override
	public boolean canAddChild(Node child) {
		return child instanceof AbstractTask || child instanceof FolderNode;
	}
	
	@Override
	public String getPropertyIcon(String propName) {
		return "artwork/ubntnew_folder-task_shedule.png";
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
