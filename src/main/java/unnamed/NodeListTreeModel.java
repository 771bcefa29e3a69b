/*
 * Presents a flat list of nodes as the top level of a tree: list members have no parent, are the
 * only selectable items and count the whole list as siblings, while other items fall back to
 * NodeTreeModel's visible-tree rules.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

public class NodeListTreeModel extends NodeTreeModel
{
	protected List<Node> nodes;
	
	public NodeListTreeModel(List<Node> nodes)
	{
		this.nodes = nodes;
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Object getItem(int index) {
		return nodes.get(index);
	}

	@Override
	public boolean isVisible(Object item) {
		return ((Node)item).isVisible();
	}

	@Override
	public int indexOfItem(Object item) {
		
		if(nodes.contains(item))
			return nodes.indexOf(item);
		return super.indexOfItem(item);
	}

	@Override
	public Object getNode(Object item) {
		// Returning null marks list members as top-level.
		if(nodes.contains(item))
			return null;
		return super.getNode(item);
	}

	@Override
	public boolean canSelect(Object o) {
		return nodes.contains(o);
	}

	@Override
	public int getChildCount(Object n) {
		if(nodes.contains(n))
			return nodes.size();
		return super.getChildCount(n);
	}
	
	@Override
	public void setListener(ColumnDef cols) {
		// nothing to do
	}
}
