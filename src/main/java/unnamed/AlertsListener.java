/*
 * Forwards every alert add, remove or touch notification to the owning TaskListPanel, which
 * recounts all alerts and refreshes its tab badge; the item collections are ignored.
 */
package unnamed;

import java.util.Collection;

class AlertsListener extends NoOpItemSink<AlertItem> {

	// Updates the alert count on change
	final TaskListPanel owner;
	
	AlertsListener(TaskListPanel owner) {
		super();
		this.owner = owner;
	}


	@Override
	public void addAll(Collection<AlertItem> items) {
		owner.updateAlertCount();
	}


	@Override
	public void removeAll(Collection<AlertItem> items) {
		owner.updateAlertCount();
	}


	@Override
	public void touchAll(Collection<Integer> items) {
		owner.updateAlertCount();
	}
}
