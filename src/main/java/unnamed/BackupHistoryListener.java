/*
 * Forwards backup-history changes to a BackupHistoryPanel, posting each refresh through panel.post
 * so that reselectItems and updateToolbar run from the panel's post queue.
 */
package unnamed;

import java.util.Collection;

class BackupHistoryListener extends NoOpItemSink {
	final BackupHistoryPanel panel;

	BackupHistoryListener(BackupHistoryPanel panel) {
		this.panel = panel;
	}

	public void add(BackupHistoryEntry item) {
		panel.post(() -> panel.reselectItems(true));
	}

	@Override
	public void touchAll(Collection e) {
		panel.post(() -> {
			panel.reselectItems(false);
			panel.updateToolbar();
		});
	}

	@Override
	public void remove(Object event) {
		// A removal triggers the same selection-keeping reload as an addition.
		add((BackupHistoryEntry) event);
	}
}
