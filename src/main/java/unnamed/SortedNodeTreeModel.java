/*
 * Keeps a sorted mirror of a Node tree as SortedNodeEntry objects, looked up by node through the
 * entries map, and answers tree queries from that mirror. The item callbacks edit it: onItemClick
 * detaches an entry from its parent, onItemPressed adds one under its parent's entry, and
 * onItemReleased re-reads a label, re-sorts the siblings and notifies listeners with the parent
 * entry. getChild, indexOfItem and getChildCount answer null, -1 and 0 for items not in the map.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SortedNodeTreeModel extends NodeTreeModel
{
	public static final String NAME_PROPERTY = "nodeName";
	
	String sortProperty;
	boolean ascending;
	Comparator<SortedNodeEntry> comparator;
	
	private SortedNodeEntry rootEntry;
	
	public SortedNodeTreeModel(Node root)
	{
		this(root, NAME_PROPERTY, true);
	}
	
	public SortedNodeTreeModel(Node root, String byProperty, boolean ascending)
	{
		super(root);
		
		this.sortProperty = byProperty;
		this.ascending = ascending;
		
		// Order matters: building the root sorts children, so the comparator must exist first;
		// entries is a field initializer and is already set when the constructor body runs.
		this.comparator = createComparator();
		buildRoot(root);
	}
	
	private Comparator<SortedNodeEntry> createComparator() {
		return new NodeNameComparator(this);
	}

	Map<Object, SortedNodeEntry> entries = new HashMap<Object, SortedNodeEntry>();

	private void buildRoot(Node root) {
		rootEntry = new SortedNodeEntry(this, root, null);
	}

	@Override
	public Object getChild(Object item, int at) {
		
		SortedNodeEntry node = entries.get(item);
		if(node != null && at < node.childCount())
		{
			SortedNodeEntry child = node.getChild(at);
			if(child == null)
				return null;
			
			return child.getNode();
		} 
		else  {
			return null;
		}
	}

	@Override
	public int indexOfItem(Object item) {
		SortedNodeEntry node = entries.get(item);
		if(node == null)
			return -1;
		
		SortedNodeEntry parent = node.getParent();
		if(parent == null)
		{
			return 0;
		} 
		else 
		{
			return parent.indexOfChild(node);
		}
	}
	
	@Override
	public Object getFirstChild(Object item) {
		// Requires a registered item with at least one child.
		return entries.get(item).getChild(0).getNode();
	}

	@Override
	public int getChildCount(Object item) {
		SortedNodeEntry node = entries.get(item);
		
		if(node == null)
		{
			return 0;
		}
		else 
		{
			SortedNodeEntry parent = node.getParent();
			if(parent == null)
			{
				// The root has no siblings, so it counts alone as 1; otherwise the parent's child
				// count is returned.
				return 1;
			}
			return parent.childCount();
		}
	}

	@Override
	public void onItemClick(Object item) {
		
		SortedNodeEntry node = entries.get(item);
		if(node == null)
			return;
	
		SortedNodeEntry parent = node.getParent();
		if(parent != null)
		{
			parent.removeChild(node);
		}
	
		entries.remove(item);
	}

	private Node findNodeById(int id) {
		
		// Linear scan over every registered node, returning the first whose id matches.
		for(Iterator<Object> it = entries.keySet().iterator(); it.hasNext();)
		{
			Node node = (Node)it.next();
			if(node.getId() == id)
				return node;
		}
		
		return null;
	}
	
	public void removeNodeById(int id)
	{
		Node node = findNodeById(id);
		
		// not present
		if(node == null)
			return;
		
		onItemClick(node);
	}

	@Override
	public void onItemPressed(Object item) {
		
		// Nothing happens when the item's parent has no entry; otherwise the map entry is
		// overwritten, since the entry constructor does not replace an existing key.
		SortedNodeEntry parent = entries.get(((Node)item).getParent());
		if(parent != null)
		{
			SortedNodeEntry wrapped = parent.addChild((Node)item);
			entries.put(item, wrapped);
		}
	}
	
	public void moveNodeTo(Node item, int toDeviceId)
	{
		SortedNodeEntry child = entries.get(item);
		if(child == null)
			return;
		
		// The entry is detached from the child list of the node with id toDeviceId, if one is
		// registered, before being re-added.
		Node dev = findNodeById(toDeviceId);
		if(dev != null)
		{
			SortedNodeEntry from = entries.get(dev);
			from.removeChild(child);
		}

		Node node = child.getNode();
		Node parent = node.getParent();
		
		// Re-adds the item under its current parent, building a fresh entry and re-sorting; the
		// fresh entries of the item and its descendants replace their stale ones in the map.
		SortedNodeEntry to = entries.get(parent);
		if(to != null)
		{
			List<SortedNodeEntry> added = new ArrayList<SortedNodeEntry>();
			added.add(to.addChild(item));
			for(int i = 0; i < added.size(); i++)
			{
				entries.put(added.get(i).getNode(), added.get(i));
				added.addAll(added.get(i).children);
			}
		}
	}

	@Override
	public void onItemReleased(Object item) {
		
		SortedNodeEntry node = entries.get(item);
		if(node == null)
			return;
		
		String newLabel = node.sortKeyOf((Node)item);
		// An unchanged key skips re-sorting and notification.
		if(node.getLabel().equals(newLabel))
			return;
		
		node.setLabel(newLabel);
		// Only the entry's direct siblings are re-sorted.
		SortedNodeEntry parent = entries.get(node.getParent().getNode());
		if(parent != null)
		{
			Collections.sort(parent.children, comparator);
			notifyListeners(parent);
		}
	}
	
	List<ValueCallback> listeners = new ArrayList<ValueCallback>();
	
	public void addListener(ValueCallback listener)
	{
		listeners.add(listener);
	}

	public void notifyListeners(Object itemAdded) {
		for(ValueCallback listener : listeners)
		{
			listener.accept(itemAdded);
		}
	}
}
