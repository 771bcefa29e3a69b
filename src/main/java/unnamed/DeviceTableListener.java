/*
 * A click rebuilds the history panel's toolbar and then forwards to its onItemClicked; a
 * context-menu request opens the panel's current menu at that point.
 */
package unnamed;

import com.alvavia.lib.glwidgets.Point;

class DeviceTableListener extends NoOpSelectionListener {
	final BackupHistoryPanel panel;

	DeviceTableListener(BackupHistoryPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClicked(TreeList tree, Object item) {
		panel.updateToolbar();
		panel.onItemClicked(tree, item);
	}

	@Override
	public void onItemContextMenu(TreeList table, Object item, Point at) {
		panel.contextMenu.openFrom(panel.table, at, 0);
	}
}
