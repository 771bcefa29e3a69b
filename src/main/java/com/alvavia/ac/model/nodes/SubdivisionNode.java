/*
 * Abstract group node that sorts devices into labelled sections. Subclasses supply getLabel, and
 * getFullPath joins the labels of this node and its SubdivisionNode ancestors with '/'.
 * addDeviceReferences fills the node with DivDevReference children for one slice of a device list.
 * addAt keeps children in natural name order when no position is given.
 */
package com.alvavia.ac.model.nodes;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AbstractServerState;
import unnamed.DeviceProperty;
import unnamed.ModelVisitor;
import unnamed.NaturalNodeNameComparator;
import unnamed.SubUnit;

public abstract class SubdivisionNode extends GroupNodeBase {

	/**
	 * fromIdx (inclusive) and tillIdx (exclusive) bound the slice of the device list this node
	 * covers.
	 */
	int fromIdx, tillIdx, numChildren;

	public abstract String getLabel();
		
	private Comparator nameComparator = new NaturalNodeNameComparator();
	
	public DevicesGroup getDevicesGroup() {
		Node n = parent;
		while (true) {
			if (n instanceof DevicesGroup) return (DevicesGroup) n;
			n = n.getParent();
		}
	}

	public String getFullPath() {
		StringBuilder sb = new StringBuilder(getLabel());
		Node n = parent;
		while (true) {
			if (!(n instanceof SubdivisionNode)) break;
			// Each ancestor's label is inserted at the front, so the path reads root-first: labels
			// A, B and this node's C give A/B/C.
			sb.insert(0, "/");
			sb.insert(0, ((SubdivisionNode)n).getLabel());
			n = n.getParent();
		}
		return sb.toString(); 
	}
	
	SubdivisionNode findChild(String childLbl) {
		for (SubdivisionNode c : ((List<SubdivisionNode>) (List) children)) {
			if (c.getLabel().equals(childLbl)) return c;
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	void addDeviceReferences(List<Device> mainDevicesCore, String propName, SubUnit su) {
		for (int i=fromIdx; i !=tillIdx; i++) {
			Device gd = mainDevicesCore.get(i);
			String decoration = "";
			// With a SubUnit, devices that lack the property or its value are skipped. Every other
			// device gets a prefix made of the property's int value divided by su.divisor, then
			// su.name, in brackets.
			if (su != null) {
				DeviceProperty dp = (DeviceProperty) gd.allProps.get(propName);
				if (dp != null && dp.getValue(null) != null) {
					decoration = "["+(dp.getIntValue() / su.divisor)+ su.name +"] ";
				} else {
					continue;
				}
			}
			add(new DivDevReference(gd, decoration));
		}
		setGroupName(null);
	}
	
	@Override
	public Node addAt(Node child, int position) {
		// Swaps the shared EMPTY_LIST for a real list before the first add.
		if (children == EMPTY_LIST) {
			children = new ArrayList<Node>();
		}
		child.parent = this;
		
		// Position -1 asks findInsertIndex for a slot in name order; if that also returns -1, the
		// child is appended at the end.
		if (position == -1) {
			position = AbstractServerState.findInsertIndex(child, this, nameComparator);	
		}
		if (position == -1) {
			children.add(child);
		} else {
			children.add(position, child);
		}
		
		child.setParentId(super.id);
		
		return child;
	}	
	
	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
