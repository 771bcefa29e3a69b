/*
 * Task items table whose addNameColumn override binds the name column to the policyName property,
 * titles it Policy Name and draws it with DeviceIconRenderer.
 */
package unnamed;

import com.alvavia.ac.model.tasks.AbstractMultiItemTask;

class DataCleanupPolicyEditor extends TaskItemsPanel {
	final DataCleanupTaskView owner;

	DataCleanupPolicyEditor(DataCleanupTaskView owner, AbstractMultiItemTask task) {
		super(task);
		this.owner = owner;
	}

	@Override
	public void addNameColumn(int width) {
		addColumn(
				new ColumnDef("policyName", "Policy Name", width)
						.setEnabled(true)
						.setRenderer(new DeviceIconRenderer(App.getServerState())));
	}
}
