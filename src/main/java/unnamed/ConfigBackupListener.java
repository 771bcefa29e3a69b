/*
 * Reloads a ConfigBackupPreviewPanel when a received backup that is not enabled has the id the
 * panel is waiting for, clearing selectedId first so that a repeated notice does nothing.
 */
package unnamed;

class ConfigBackupListener extends NoOpModelListener {
	final ConfigBackupPreviewPanel panel;

	ConfigBackupListener(ConfigBackupPreviewPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onConfigurationBackupReceived(ConfigBackupEntry entry) {
		if (entry.isEnabled()) {
			return;
		}
		int id = entry.getBackup().id;
		if (id == panel.selectedId) {
			panel.selectedId = 0;
			panel.post(() -> {
				panel.loadPreview(id);
				panel.invalidateView();
			});
		}
	}
}
