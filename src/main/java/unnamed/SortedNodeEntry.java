/*
 * Mirrors one Node and, recursively, its whole subtree, keeping each child list sorted by the
 * owner's comparator on a lowercased sort key. Each constructor call registers its entry in the
 * owner's entries map after building its children, unless that node already has an entry, so an
 * existing entry is never replaced here.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SortedNodeEntry
{
	private Node node;
	private SortedNodeEntry parent;
	List<SortedNodeEntry> children;
	private String label;
	
	final SortedNodeTreeModel owner;

	public SortedNodeEntry(SortedNodeTreeModel owner, Node node, SortedNodeEntry parent)
	{
		this.owner = owner;
		
		children = new ArrayList<SortedNodeEntry>();
		
		this.node = node;
		this.parent = parent;
		
		List nodeKids = node.getChildren();
		
		label = sortKeyOf(node);
		
		for(Node mine : (List<Node>)nodeKids)
		{
			SortedNodeEntry wrapped = new SortedNodeEntry(owner, mine, this);
			children.add(wrapped);
		}
		
		Collections.sort(children, owner.comparator);
		
		if(!owner.entries.containsKey(node))
			owner.entries.put(node, this);
	}

	public String sortKeyOf(Node untrusted) {
		// The sort property must hold a non-null String.
		String key = (String) untrusted.getProperty(owner.sortProperty);
		return key.toLowerCase();
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public SortedNodeEntry getParent() {
		return parent;
	}

	public void setParent(SortedNodeEntry parent) {
		this.parent = parent;
	}

	int indexOfChild(SortedNodeEntry child) {
		return children.indexOf(child);
	}

	SortedNodeEntry getChild(int i) {
		return children.get(i);
	}

	int childCount() {
		return children.size();
	}

	protected void removeChild(SortedNodeEntry child) {
		children.remove(child);
	}

	public SortedNodeEntry addChild(Node item) {
		
		// Builds the new subtree and re-sorts the siblings; the caller must put the entry in the
		// map if the node was already registered.
		SortedNodeEntry child = new SortedNodeEntry(owner, item, this);
		children.add(child);
		Collections.sort(children, owner.comparator);
		
		return child;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String sortKey) {
		this.label = sortKey;
	}
	
}
