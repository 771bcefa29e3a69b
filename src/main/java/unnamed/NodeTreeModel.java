/*
 * Adapts a Node tree with a single root to TreeDataModel, exposing only visible children. getNode
 * finds an item's nearest visible ancestor, so invisible nodes between two visible ones are
 * skipped, and indexOfItem and getChildCount measure positions within that ancestor's visible
 * children.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

public class NodeTreeModel implements TreeDataModel
{
	Node node;
	
	protected NodeTreeModel() {}
	
	public NodeTreeModel(Node node)
	{
		this.node = node;
	}

	@Override
	public int getCount() {
		return 1; // there is just one root
	}

	@Override
	public Object getItem(int index) {
		return node;
	}

	@Override
	public boolean isVisible(Object item) {
		return ((Node)item).isVisible();
	}

	@Override
	public int getSubItemCount(Object item) {
		return ((Node)item).getVisibleChildren().size();
	}

	@Override
	public Object getChild(Object item, int at) {
		
		List kids = getVisibleChildren(item);
		// An index at or past the end yields null instead of throwing.
		if(at < kids.size())
		{
			return kids.get(at);
		}
		return null;
	}
	
	@Override
	public Object getNode(Object item) {

		if(item == null)
			return null;
		
		// root has no parent
		if(item == node)
			return null;
		
		Node parent = ((Node)item).getParent();
		
		// skip invisible parents
		while(parent != null)
		{
			if(parent.isVisible())
				return parent;
			
			parent = parent.getParent();
		}
		
		// Reached only when no ancestor is visible, so the result is null.
		return parent;
	}

	@Override
	public int indexOfItem(Object item) {
		
		// root is always 1st
		if(item == node)
			return 0;
		
		Node parent = (Node)getNode(item);
		// Any item other than the root must have a visible ancestor.
		if(parent == null || parent.getVisibleChildren() == null)
			throw new RuntimeException("node parent is null");
		
		return parent.getVisibleChildren().indexOf(item);
	}

	@Override
	public Object getFirstChild(Object item) {
		Node n = (Node)item;
		// Requires at least one visible child.
		return n.getVisibleChildren().get(0);
	}
	
	@Override
	public boolean isExpanded(Object noderef) {
		// An item counts as expanded exactly when it has visible children; null is never expanded.
		return noderef == null ? false : getSubItemCount(noderef) > 0;
	}

	@Override
	public void setListener(ColumnDef cols) {
		// nothing to do
	}

	@Override
	public int getChildCount(Object n) {
		if((Node)n == node)
			return 1; // there is just one root
		else
		{
			// For a non-root item this is its sibling count: the number of visible children of its
			// nearest visible ancestor.
			Node parent = (Node)getNode(n);
			return parent.getVisibleChildren().size();
		}
	}

	@Override
	public boolean canSelect(Object o) {
		return o == node;
	}

	@Override
	public String getIcon(Object o, String column) {
		return ((Node)o).getPropertyIcon(column);
	}

	@Override
	public String getText(Object o, String column) {
		return ((Node)o).getPropertyAsText(column);
	}
	
	@Override
	public Object getProperty(Object o, String column) {
		return ((PropertyHolder)o).getProperty(column);
	}

	public List<Node> getVisibleChildren(Object o)
	{
		return ((Node)o).getVisibleChildren();
	}
	
	@Override
	public void onItemClick(Object n) {
		// nothing to do
	}
	
	@Override
	public void onItemPressed(Object n) {
		// nothing to do
		
	}
	
	@Override
	public void onItemReleased(Object n) {
		// nothing to do
		
	}

	@Override
	public void reset() {
		// nothing to do
	}
}
