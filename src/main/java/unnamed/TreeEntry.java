/*
 * Holds a node, its parent entry and a child list that starts empty; getChildren returns the list
 * itself, so changes made through it, or a list passed to setChildren, stay shared.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

public class TreeEntry {
	
	private Node node;
	private TreeEntry parent;
	private List<TreeEntry> children = new ArrayList<TreeEntry>();
	
	public TreeEntry()
	{
		
	}

	public TreeEntry(Node node, TreeEntry parent) {
		this.node = node;
		this.parent = parent;
	}

	public Node getNode() {
		return node;
	}

	public TreeEntry getParent() {
		return parent;
	}

	public List<TreeEntry> getChildren() {
		return children;
	}
	
	public void setChildren(List<TreeEntry> children)
	{
		this.children = children;
	}
}
