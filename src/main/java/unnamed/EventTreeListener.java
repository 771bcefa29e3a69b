/*
 * Refreshes the owning panel on topology changes: device additions and moves refresh with
 * ifChanged false, and any incoming DeviceEvent with ifChanged true; other nodes and events are
 * ignored.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

class EventTreeListener extends NoOpModelListener {

	final EventLogPanel owner;

	EventTreeListener(EventLogPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onNodeAdded(Node node, int index) {
		if (node instanceof Device) {
			owner.refreshEvents(false);
		}
	}

	@Override
	public void onNodeReparented(Node node, int newSlot) {
		if (node instanceof Device) {
			owner.refreshEvents(false);
		}
	}

	@Override
	public void onTreeEvent(TreeEvent evt) {
		if (evt instanceof DeviceEvent) {
			owner.refreshEvents(true);	
		}
	}
}
