/*
 * Shows the configuration backup history for a list of devices as a sortable table, with a toolbar
 * and context menu whose actions depend on the current selection. buildUi must run first: it fills
 * the table from ConfigurationBackupManager's history, builds the toolbar, and registers
 * DeviceTableListener on the table and BackupHistoryListener on the manager. Table clicks rebuild
 * the toolbar through updateToolbar, and manager changes call reselectItems to reload the rows,
 * keeping the selection or not. Restore, Download, Remove and Show Device act only on the selected
 * entries that filterManageable lets through.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class BackupHistoryPanel extends ContainerWidget {
	private static final int MODE_ALL = 0;
	static final int MODE_ONE = 1;
	private LabeledIconWidget toolbar;
	/**
	 * MODE_ALL gives a charcoal toolbar built with 3, and any other value an off-white one built
	 * with 4; nothing else reads this field.
	 */
	private int viewMode;
	TreeList table;
	private ConfigurationBackupManager deviceService;
	private AbstractServerState context;
	/**
	 * Replaced on every updateToolbar call, so it holds the actions for the current selection;
	 * DeviceTableListener opens it on a context-menu event.
	 */
	Menu contextMenu;
	private NoOpSelectionListener selectionListener;
	private NoOpItemSink<BackupHistoryEntry> deviceListener;
	private boolean selectionListenerAdded;

	private List<Device> devices;

	/**
	 * Only stores the arguments and looks up the manager; no widgets exist yet, so buildUi must be
	 * called before anything touches table or toolbar.
	 */
	BackupHistoryPanel(List<Device> devices, AbstractServerState context, int mode) {
		viewMode = mode;
		this.devices = devices;
		deviceService = ConfigurationBackupManager.getInstance(context);
		this.context = context;
	}

	private void initColumns(AbstractServerState context) {
		// The column property names double as sort keys; buildUi sorts by "time".
		table.addColumn(new ColumnDef("device", "Device", 210).setRenderer(new DeviceIconRenderer(context))
				.setEnabled(true));
		table.addColumn(new ColumnDef("time", "Time", 120, new DateFormatter("yyyy.MM.dd HH:mm:ss")));
	}

	public void buildUi() {
		setLayout(new GridLayout());

		table = new TreeList();
		List<BackupHistoryEntry> data = deviceService.getHistory(devices);
		table.setModel(new SortingTableModel<BackupHistoryEntry>(this, data));

		table.setTextGap(1 * 10);
		initColumns(App.getServerState());
		table.clearAllItems();

		if (viewMode == MODE_ALL) {
			toolbar = new LabeledIconWidget(GLColor.CHARCOAL, 3);
		} else {
			toolbar = new LabeledIconWidget(GLColor.OFF_WHITE, 4);
		}

		addCell(toolbar).alignLeft().alignTop().alignBottom();
		// updateToolbar reads the table's rows and selection, so the table must exist before
		// this call.
		updateToolbar();

		selectionListener = new DeviceTableListener(this);
		table.addListener(selectionListener);
		selectionListenerAdded = true;
		// The manager listener is removed again in onDispose; until then each change it reports
		// posts a reload of rows and toolbar.
		deviceListener = new BackupHistoryListener(this);
		deviceService.addListener(deviceListener);

		ContainerWidget lr = new ContainerWidget();
		lr.setLayout(new FillLayout());
		lr.addChild(table);
		addCell(lr).expandWidth().expandHeight().alignCenter();

		table.sortColumn("time", false);
		markNeedsLayout();
	}

	@Override
	public void onDispose() {
		if (table != null && !selectionListenerAdded) {
			table.addListenerUnchecked(selectionListener);
			selectionListenerAdded = true;
		}
		// Unregisters from the manager so that no further reloads are posted to this panel.
		deviceService.removeListener(deviceListener);
	}

	public void onItemClicked(TreeList table, Object item) {

	}

	@Override
	public void disposeChildren() {
		super.disposeChildren();
	}

	/**
	 * Keeps only BackupHistoryEntry items whose device the client session can find and the server
	 * lets the user edit; other objects and entries for unknown device ids are dropped. A
	 * selection made up only of such entries therefore leaves Restore, Download and Remove hidden.
	 */
	private List<BackupHistoryEntry> filterManageable(Iterable<Object> iterable) {
		List<BackupHistoryEntry> rv = new ArrayList<BackupHistoryEntry>();
		ControllerClientSession session = App.getServer().getClient();

		for (Object o : iterable) {
			if (o instanceof BackupHistoryEntry) {
				BackupHistoryEntry l = (BackupHistoryEntry) o;
				Device device = session.getDeviceById(l.getDeviceId());
				if (device != null && App.getServer().canEditHardware(device)) {
					rv.add(l);
				}
			}
		}
		return rv;
	}

	/**
	 * Reveals a device, looked up by id in the client session, in whichever view is active: a
	 * LiveViewPanel focuses it and marks it pending, otherwise the topology tree expands to it and
	 * selects it.
	 */
	private static void selectDevice(int deviceId) {
		MainController server = App.getServer();
		Widget view = server.getActivePanel();
		if (view instanceof LiveViewPanel) {
			LiveViewPanel bg = (LiveViewPanel) view;
			Device device = server.getClient().getDeviceById(deviceId);

			bg.focusNode(device, true);
			bg.setPendingNode(device);
		} else {
			NodeActions tree = server.getTopologyPanel();
			Device device = server.getClient().getDeviceById(deviceId);
			tree.expandTo(device);
			tree.selectItem(device);
		}
	}

	/**
	 * Rebuilds the toolbar and a fresh context menu from scratch on each call, so it can be
	 * repeated after any selection or data change. The action lambdas capture selectedItems as
	 * computed here, so after the selection changes this method must run again for the actions to
	 * see it.
	 */
	final void updateToolbar() {
		toolbar.disposeChildren();
		toolbar.setSizeHint(new Margins(5));
		contextMenu = new Menu();
		List<BackupHistoryEntry> selectedItems = filterManageable(table.getSelectedItems());
		int rowCount = table.getRows().size();

		// With no rows the toolbar holds only the message label and no actions.
		if (rowCount == 0) {
			SimpleLabel label = new SimpleLabel();
			label.setColor(GLColor.WHITE);
			label.setText(NO_ALERTS_MESSAGE);
			toolbar.addChild(label);
			markNeedsLayout();
			return;
		}

		boolean selectAll = false;
		// selectAll is true when the filtered selection size differs from the row count, and
		// deselectAll is its negation whenever rows exist. Example: with 5 rows, 2 selected
		// manageable entries give selectAll true and deselectAll false, while 5 of 5 give the
		// reverse. Because the filtered list is counted, selected rows for non-editable devices
		// still leave selectAll true.
		boolean deselectAll = (rowCount > 0 && !(selectAll = selectedItems.size() != rowCount));
		boolean download = !selectedItems.isEmpty();
		boolean restore = !selectedItems.isEmpty();
		boolean remove = anyPendingItems(selectedItems);
		boolean showDevice = false;
		if (selectedItems.size() > 0) {
			// Example: a device list of size 1 gives false, while size 3 or a null list gives
			// true.
			showDevice = !(devices != null && devices.size() <= 1);
		}

		if (selectAll) {
			toolbar.addLabeledIcon("Select All", "artwork/toolbar_deselect_all.png",
					(ActionListener) event -> table.selectAllVisible());
		}

		if (deselectAll) {
			toolbar.addLabeledIcon("Deselect All", "artwork/toolbar_select_all.png", (ActionListener) event -> {
				table.clearSelectionOnly();
				// The toolbar is rebuilt at once so the buttons match the now-empty selection.
				updateToolbar();
			});
		}

		if (restore) {
			ActionListener restoreReference = (ActionListener) event -> {
				// Starts a RestoreTask for the entries captured when the toolbar was built.
				RestoreTask task = new RestoreTask(selectedItems, context);
				App.getServer().startTask(task, false);
			};
			contextMenu.addItem("Restore", null, restoreReference);
			toolbar.addLabeledIcon("Restore", "artwork/toolbar_icon_configuration.png", restoreReference);
		}

		if (download) {
			List<Device> devices = new ArrayList<>();
			for (BackupHistoryEntry entry : selectedItems) {
				Device device = context.getDeviceById(entry.getDeviceId());
				if (device != null) {
					devices.add(device);
				}
			}

			ActionListener downloadReference = (ActionListener) event -> App.getServer()
					.restoreBackups(selectedItems);
			contextMenu.addItem("Download", null, downloadReference);
			toolbar.addLabeledIcon("Download", "artwork/toolbar_icon_update_firmware.png", downloadReference);
		}

		if (remove) {
			ActionListener removeListener = (ActionListener) event -> {
				deviceService.removeEntries(selectedItems);
			};
			contextMenu.addItem("Remove", null, removeListener);
			toolbar.addLabeledIcon("Remove", "artwork/toolbar_ignore.png", removeListener);
		}

		if (showDevice) {
			ActionListener reference = (ActionListener) event -> {
				// Only the first selected entry's device id is used.
				selectDevice(selectedItems.iterator().next().getDeviceId());
			};
			toolbar.addLabeledIcon("Show Device", "artwork/toolbar_crosshair.png", reference);
			contextMenu.addItem("Show Device", reference);
		}
		markNeedsLayout();
	}

	/**
	 * Returns true as soon as one entry reports isOutdated; an empty list gives false.
	 */
	private boolean anyPendingItems(Iterable<BackupHistoryEntry> selectedItems) {
		for (BackupHistoryEntry l : selectedItems) {
			if (l.isOutdated()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reloads the history from the manager into the existing model and reapplies the saved sort.
	 * With keepSelection, the focused item and selection are captured first and, if the focused
	 * item is still in the new data (HashSet lookup, so by equals and hashCode), focus is restored
	 * together with the selected items that also survive; if it is gone, nothing is restored.
	 * Without keepSelection, focus is cleared.
	 */
	void reselectItems(Boolean keepSelection) {
		Collection<Object> selection = null;
		Object selectedItem = null;

		if (keepSelection) {
			// A copy is taken so the reload below cannot alter the saved selection.
			selection = new HashSet<Object>(table.getSelectedItems());
			selectedItem = table.getFocusedItem();
		}

		@SuppressWarnings("unchecked")
		SortingTableModel<BackupHistoryEntry> em = (SortingTableModel<BackupHistoryEntry>) table.getModel();

		List<BackupHistoryEntry> data = deviceService.getHistory(devices);
		em.setNodes(data);
		table.clearAllItems();
		table.applySavedSort();

		if (keepSelection) {
			Collection<Object> rowSet = new HashSet<>(data);
			if (rowSet.contains(selectedItem)) {
				table.setFocusedItem(selectedItem);
				for (Object c : selection) {
					if (rowSet.contains(c)) {
						table.getSelectedItems().add(c);
					}
				}
			}
		} else {
			table.setFocusedItem(null);
		}
	}

	private static final String NO_ALERTS_MESSAGE = "There are no alerts";

}
