package unnamed;

import com.alvavia.lib.glwidgets.treelist.TimeDivNode;

/**
 * Puts live device events at the front of the open range, or of the first range when no parent is
 * open.
 */
class LiveEventListener extends NoOpModelListener {

	final EventFilterModel owner;
	
	LiveEventListener(EventFilterModel filter) {
		super();
		this.owner = filter;
	}

	@Override
	public void onTreeEvent(TreeEvent evt) {
		// New events arrived from server are inserted into the matching range
		if (evt instanceof DeviceEvent) {
			DeviceEvent u = (DeviceEvent)evt;
			
			// Validate event against current filters
			if (owner.nodes.size() != 0) {
				TimeDivNode root = owner.nodes.get(0);
				
				if (owner.parentNode != null) {
					// Similar logic but using child node
					if (owner.parentNode.divChildren != null) {
						if (owner.belongsTo(u, owner.parentNode)) {
							// This path does not repopulate; the parent range is changed in place.
							owner.parentNode.divChildren.add(0, evt);							
						}
					}
				} else {
					// Model root node
					if (root.divChildren != null) {
						if (owner.belongsTo(u, root)) {
							root.divChildren.add(0, evt);
							// The root path repopulates only when something changed.
							owner.populate(false);
						}
					}
				}
			}
		}
	}
}
