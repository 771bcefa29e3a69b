/*
 * Lists every Backup node under the server state's root in a three-column table (name, created on,
 * size). Rows come from loadNodes rather than from a root node, which is why getRootNode returns
 * null. Full admins also get Backup Now, Restore and Remove actions. Backup Now reads the backup
 * status key on a new thread and reports the result in the action bar.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Backup;
import com.alvavia.lib.tree.Node;

import java.util.Collections;
import java.util.List;

public class BackupListView extends AbstractNodeListPanel {

	public BackupListView() {
		init();
	}

	/**
	 * this() runs init() before model is assigned, so anything init triggers still sees model
	 * unset.
	 */
	public BackupListView(NavigationController nav) {
		this();
		this.model = nav;
	}

	@Override
	protected Widget createPlaceholder() {
		return null;
	}

	@Override
	protected void addColumns() {
		nodeTree.addColumn(new ColumnDef("name", "Name", 300));
		nodeTree.addColumn(new ColumnDef("createdOn", "Created On", 110));
		nodeTree.addColumn(new ColumnDef("size", "Size", 100));
	}

	@Override
	protected void onInit() {
	}

	@Override
	protected List<Node> loadNodes() {
		// Collects each Backup under the root and sorts it with Backup's created-on descending
		// comparator; with no backups the table is empty.
		final List restoredTopotagNodes = App.getServerState().getRoot().collectNodesByClass(Backup.class);
		Collections.sort(restoredTopotagNodes, Backup.createdOnDescComparator());
		return restoredTopotagNodes;
	}

	@Override
	protected Node getRootNode() {
		return null;
	}

	@Override
	protected void addActions() {

		// Users who are not full admins get no action buttons at all.
		if (service.getCurrentUser().isFullAdmin()) {
			addBackupNowButton();
			addRestoreButton();
			addRemoveButton();
		}
	}

	private void addBackupNowButton() {

		addAction("Backup Now", e -> {

			reloadWithChildren();
			ButtonWidget source = (ButtonWidget) e.source;
			// The button stays disabled until the posted result re-enables it, which blocks repeat
			// clicks while the status read is running.
			source.setDisabled(true);

			String creatingBackupMessage = BackupMessages.formatMessage("creating_backup_message");
			actionBar.update(creatingBackupMessage, TaskStatus.RUNNING);
			new Thread(() -> {

				final String resultKey = App.getServerState().getBackupStatus();
				post(() -> {
					String message = BackupMessages.formatMessage(resultKey);
					// Only the key "backup_created_message" counts as success; any other key shows
					// as FAILED, and the button is re-enabled either way.
					actionBar.update(message, "backup_created_message".equals(resultKey) ? TaskStatus.SUCCESS : TaskStatus.FAILED);
					source.setDisabled(false);
					markNeedsLayout();
				});
			}).start();
		}, true, true, true);
	}

	private void addRemoveButton() {
		addAction("Remove", new RemoveBackupAction(this), true, true, false);
	}

	private void addRestoreButton() {
		addAction("Restore", e -> {

			Dialog.showConfirm("Restoring database will restart the server.", "Continue", "Cancel", this,
					ce -> {

						final List items = nodeTree.getNodes();
						// Runs only after the user confirms, and does nothing when the tree holds
						// no nodes.
						if (items.size() > 0) {
							App.getServerState().removeBackup(((Node) items.get(0)).id);
						}
					});
		}, true, true, false);
	}

}
