/*
 * FirmwareGroup is the container node for firmware entries, named "Firmwares" unless a name is
 * given. It takes firmware and folder children. Folders defer to their parent's rule, so firmware
 * can also go inside folders under this group.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;
import unnamed.Widget;

public class FirmwareGroup extends GroupNodeBase
{

    public FirmwareGroup()
    {
        groupName = "Firmwares";
    }
    
    public FirmwareGroup( String name )
    {
        this.groupName = name;
    }

    @Override
    public boolean canAddChild(Node child) {
        // A FolderNode placed here asks this method for its own children, so nested folders accept
        // the same two kinds.
        return child instanceof FolderNode || child instanceof Firmware;
    }
    
    @Override
    public String getPropertyIcon(String propName)
    {
        // The icon depends on the global Widget.globalEnabled switch.
        return Widget.globalEnabled ? "artwork/ubntnew_icon_folder.png" : "artwork/folder.png";
    }

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}
}
