/*
 * Routes tree-list gestures to the EventLogPanel: a context-menu request opens its menu at the
 * given point, and a click passes the item to onSelectionChanged.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class EventContextListener extends NoOpSelectionListener {
	
	final EventLogPanel owner;

	EventContextListener(EventLogPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onItemContextMenu(TreeList t, Object n, Point at) {
		owner.showContextMenu(at);
	}

	@Override
	public void onItemClicked(TreeList t, Object n) {
		owner.onSelectionChanged(n);
	}
}
