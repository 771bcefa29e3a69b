/*
 * FolderNode is a user-created folder whose allowed children are whatever its parent allows. It
 * can be removed only when empty. It persists its group name under tag 10 after the base node
 * fields.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.BinaryCodec;
import unnamed.ModelVisitor;
import unnamed.TreeManager;

public class FolderNode extends GroupNodeBase
{
	public FolderNode()
	{
	}

	@Override
	public boolean canAddChild(Node child)
	{
        // A detached folder has no rule to inherit, so it accepts nothing.
        if( parent == null )
            return false;
        
		// The check recurses up through nested folders until a group with its own rule answers.
		// For example, a folder inside FirmwareGroup accepts Firmware.
		return parent.canAddChild(child);
	}

	@Override
	public boolean canBeRemoved(TreeManager treeManager )
	{
		// Only an empty folder can be removed, so removing a folder never drops its contents.
		return children.size() == 0;
	}
	
	@Override
	public void saveAsBinary(BinaryCodec codec)
	{
		super.saveAsBinary(codec);
		// loadFromBinary reads this same tag 10 after the base fields.
		codec.writeString(groupName, 10);
	}
	
	@Override
	public String getGenericNodeName() {
		return "Folder";
	}

	@Override
	public void loadFromBinary(BinaryCodec codec)
	{
		super.loadFromBinary(codec);
		groupName = codec.readString(10);
	}

	@Override
	public String getPropertyIcon(String propName)
	{
		return "artwork/ubntnew_custom_folder.png";
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}
}
