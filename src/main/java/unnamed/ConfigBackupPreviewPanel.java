/*
 * Shows a header and summary above one view that is either empty or a ConfigEditor listing only
 * the changed settings of a configuration backup. showConfigPreview sets the header for a node and
 * time, then asks ConfigurationBackupManager for the backup. If the backup is already at hand, the
 * editor is built at once; otherwise selectedId stays set until ConfigBackupListener sees that
 * backup arrive and calls loadPreview. The listener is registered at construction and removed in
 * onDispose.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.lib.tree.Node;

public class ConfigBackupPreviewPanel extends ContainerWidget {


	private AbstractServerState controller;
	private SimpleLabel header;
	private SimpleLabel summary;
	private ConfigEditor backupTask;
	/**
	 * Id of the backup being waited for, where 0 means nothing is pending; ConfigBackupListener
	 * reads and clears it.
	 */
	int selectedId;
	/**
	 * Node id of the device being previewed; set by showConfigPreview and read by loadPreview.
	 */
	private int selectedIndex;
	private Widget currentView;
	private String title;
	private boolean showChanges;
	private WidgetGroup toolbarPanel;
	private AlertListener backupListener = new ConfigBackupListener(this);

	public ConfigBackupPreviewPanel(AbstractServerState controller) {
		this.controller = controller;
		ConfigurationBackupManager.getInstance(controller);

		controller.registerListener(backupListener);

		setGridLayout(5, 5);
		header = new SimpleLabel("Select configuration change event");
		summary = new SimpleLabel("");
		summary.setFontSize(3);
		toolbarPanel = new WidgetGroup(5, header, summary);
		addCell(toolbarPanel).expandWidth();
		showEmptyView();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Also clears backupTask so it never refers to an editor that has been removed.
	 */
	private void removeCurrentView() {
		if (currentView != null) {
			removeChild(this.currentView);
			currentView = null;
			backupTask = null;
		}
	}

	private void showEmptyView() {
		removeCurrentView();
		currentView = new ContainerWidget();
		backupTask = null;
		addCell(currentView).expandWidth().expandHeight().alignCenter();
	}

	@Override
	public void onDispose() {
		controller.removeListener(backupListener);
	}

	/**
	 * spacing is used as the node id and icon as the timestamp passed to TimeUtil. A subjectId of
	 * 0 blanks the header and shows the fetching message instead of requesting a backup.
	 */
	public void showConfigPreview(int spacing, int subjectId, int icon) {
		showEmptyView();
		selectedIndex = spacing;
		this.selectedId = subjectId;
		Node node = controller.getNodeById(spacing);
		String str = TimeUtil.formatTimestampWith(icon, TimeUtil.DATE_TIME_FORMAT) + " Configuration of "
				+ (node != null ? node.getNodeName() : "[Device not found]");
		header.setText(str);
		if (subjectId == 0) {
			header.setText("");
		}

		ConfigurationBackup event = null;

		if (subjectId != 0) {
			event = ConfigurationBackupManager.getInstance(controller).getOrRequestBackup(subjectId);
		}
		if (event != null) {
			loadPreview(subjectId);
		} else if (subjectId == 0) {
			summary.setText(CONFIG_BEING_FETCHED);
		}

		markNeedsLayout();
	}

	void loadPreview(int id) {
		// Clearing selectedId here means a later notice for the same backup does not rebuild the
		// preview again.
		selectedId = 0;
		Device device = controller.getDeviceById(selectedIndex);
		// With showChanges set, the header and summary group is removed before the editor is
		// added.
		if (showChanges) {
			removeChild(toolbarPanel);
		}

		removeCurrentView();
		logDebug("reloading config preview panel...");
		backupTask = new ConfigEditor(controller, device, id);
		backupTask.setOnlyChanged(true);
		backupTask.setPageKey(title);
		backupTask.rebuildRows();
		backupTask.refreshRows();
		currentView = backupTask;
		addCell(backupTask).expandWidth().expandHeight().alignCenter();
		markNeedsLayout();
	}

	public boolean isShowChanges() {
		return showChanges;
	}

	public void setShowChanges(boolean showChanges) {
		this.showChanges = showChanges;
	}

	private static final String CONFIG_BEING_FETCHED = "[Configuration backup is being fetched or not available]";

}
