/*
 * A tree node that stands for a time range starting at time and lasting interval. It holds its own
 * list of division children, which may be null until filled, and a loaded flag that callers set.
 * accept passes the node to a ModelVisitor's visit overload.
 */
package com.alvavia.lib.glwidgets.treelist;

import com.alvavia.lib.tree.Node;

import java.util.List;

import unnamed.ModelVisitor;
import unnamed.TimeUtil;

public class TimeDivNode extends Node {

	/**
	 * Example: name "Mon" with 3 div children gives "Mon (3)". With none it gives "Mon " with a
	 * trailing space.
	 */
	public String getLabel() {
		return name + " " + (hasChildren2() ? "("+divChildren.size() + ")" : "");
	}

	public boolean hasChildren2() {
		return divChildren != null && divChildren.size() != 0;
	}

	public int time;
	public int interval;
	public String name;

	public List<Object> divChildren;
	
	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean loaded;

	public TimeDivNode() {
	}

	public TimeDivNode(int time, int interval, String name) {
		this.time = time;
		this.interval = interval;
		this.name = name;
	}

	public boolean hasDivChildren() {
		return divChildren != null && divChildren.size() != 0;
	}
	
	/**
	 * Counts only divChildren and not any children held by the Node base class, returning 0 while
	 * the list is null.
	 */
	public int getChildCount() {
		return divChildren != null? divChildren.size() : 0;
	}

	@Override
	public String toString() {
		// The range is printed as the formatted start and the formatted start plus interval.
		return "TimeDivNode [name=" + name + ", divChildren=" + ((divChildren == null)?("null") : ("" + divChildren.size())) + ", interval (" + TimeUtil.formatTimestamp(time) + "-" + TimeUtil.formatTimestamp(time+interval) + "), loaded=" + loaded + "]";
	}

	@Override
	public <C> void accept(ModelVisitor<C> visitor, C ctx) {
		visitor.visit(this, ctx);
	}



}
