/*
 * Fixed group titled 'Removed Devices' with a trash-folder icon, leaving child handling to
 * GroupNodeBase.
 */
package com.alvavia.ac.model.nodes;

import unnamed.ModelVisitor;

public class RemovedDevicesGroup extends GroupNodeBase {

	public RemovedDevicesGroup() {
		super("Removed Devices");
	}
	
	@Override
	public String getPropertyIcon(String propName) {
		return "artwork/ubntnew_folder-trash.png";
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
