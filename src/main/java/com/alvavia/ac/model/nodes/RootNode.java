/*
 * Top group labelled 'All Resources' in an instance initializer; canAddChild always returns false,
 * so no child passes that check.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import unnamed.ModelVisitor;

public class RootNode extends GroupNodeBase{

	{
		groupName = "All Resources";
	}
	
	@Override
	public boolean canAddChild(Node child) {
		return false;
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
