/*
 * Shows device events for a set of topology nodes in a TreeList backed by an EventFilterModel,
 * with combos for device scope, time range and event type plus a grouping checkbox. Each control's
 * listener saves its value as a user property under keyPrefix and calls refreshEvents, which turns
 * the nodes and device scope into a set of device ids, retitles the panel and pushes every filter
 * value into the model before populating it. Initial control values come from user settings, with
 * the constructor arguments as fallback. A topology listener refreshes on device additions, moves
 * and events, and onDispose removes both listeners.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.glwidgets.treelist.TimeDivNode;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventLogPanel extends ToolboxHeader {
	
	/**
	 * Device scope values for deviceCombo: the given nodes only, also their direct children, or
	 * all devices beneath them.
	 */
	public static final int MODE_SINGLE = 0;
	public static final int MODE_BRANCH_FIRST = 1;
	public static final int MODE_BRANCH_ALL = 2;

	/**
	 * Parallel to EVENT_TYPE_MASKS: entry i of one labels entry i of the other in eventCombo, nine
	 * entries each.
	 */
	public static final String[] EVENT_TYPE_NAMES = new String[] {
			"All Events",
			"Configurations",
			"Status Changes",
			"Firmware Updates",
			"Reboots",
			"Alerts",
			"IP Changes",
			"Device Replaces",
			"DFS Event",
			};
	
	/**
	 * The first entry, 4095, has every bit of the other entries set, so it matches any of those
	 * types in belongsTo.
	 */
	public static final Object[] EVENT_TYPE_MASKS = new Object[] {
		4095,
		2,
		8,
		4,
		1,
		16,
		32,
		64,
		128,
	};
	
	/**
	 * Suffixes appended to keyPrefix to form each control's user-setting key; the default prefix
	 * gives evtp_df for device scope.
	 */
	public static final String DEVICE_KEY = "df";
	public static final String EVENT_KEY = "ef";
	public static final String TIME_RANGE_KEY = "tr";
	public static final String GROUP_KEY = "gr";

	// Event types and details
	protected EventFilterModel eventModel;

	// The whole thing inside
	protected TreeList table;

	// Toolbar at the top
	protected ListWidget deviceCombo;
	protected ListWidget timeCombo;
	protected ListWidget eventCombo;
	protected CheckBox groupCheck;
	
	// All events aquired from here
	protected AbstractServerState model;
	// Origin nodes for display
	protected List<Node> nodes;
	
	protected String baseTitle;
	protected String keyPrefix = "evtp_";
	
	protected NoOpModelListener treeListener;
	
	/**
	 * Passes 1 as the default time range, branch-all device scope, the 4095 all-events mask, no
	 * grouping, and both filters shown.
	 */
	public EventLogPanel(final String title, AbstractServerState model, final List<Node> node, String key) {
		this(title, model, node, MODE_BRANCH_FIRST, MODE_BRANCH_ALL, 4095, false, true, true, key);
	}

	public EventLogPanel(final String title, AbstractServerState model, final List<Node> node, int timeMode, int deviceMode, int eventMask, boolean groupByDevice, boolean showEventFilter, boolean showDeviceFilter, String key) {
		super(title);
		setHeaderBackground(GLColor.BLACK);
		keyPrefix = key;
		setItemGap(7);
		baseTitle = title;
		this.model = model;
		nodes = node;

		table = new TreeList();
		eventModel = new EventFilterModel(table, model);
		eventModel.unregister();
		// The table and model built from here replace the pair above; only the second model keeps
		// its topology listener.
		table = new TreeList();
		table.setMultiSelect(true);
		table.setSortable(false);
		eventModel = new EventFilterModel(table, model);
		table.setModel(eventModel);
		eventModel.setMode(1);
		// The Event column's visibility starts from groupByDevice; refreshEvents later sets it
		// from the checkbox.
		table.addColumn(new ColumnDef("nodeName", "Event", 190).setVisible(groupByDevice).setEnabled(true)).setRenderer(new EventCellRenderer(this));
		table.addColumn(new ColumnDef("dateTime", "Date", 100));
		table.addColumn(new ColumnDef("device", "Device", 220).setRenderer(new DeviceIconRenderer(model)).setEnabled(true));
		table.addColumn(new ColumnDef("details", "Details", 350));
		table.setFrozenColumn(true);
				
		// Controls must exist before any refreshEvents call or listener, since both read the
		// combos and checkbox.
		initControls(timeMode, deviceMode, eventMask, groupByDevice, showEventFilter, showDeviceFilter);

		addChild(table);
		
		table.addListener(new EventContextListener(this));
		
		// Registered last, so topology changes reach refreshEvents only after the table and
		// controls exist.
		registerTreeListener();
	}
	
	@Override
	public void onDispose() {
		// Both listeners must be removed, or the topology keeps calling into the disposed panel
		// and model.
		eventModel.unregister();
		model.removeListener(treeListener);
	}
	
	protected void onSelectionChanged(Object selected) {
		// To be overriden by embedder 
	}
	
	public void registerTreeListener() {
		treeListener = new EventTreeListener(this);
		model.registerListener(treeListener);		
	}
	
	public void reload() {
		eventModel.populate(true);
		refreshEvents(true);
	}
	
	/**
	 * Offers entries only when the focused item is a ConfigBackupEvent and every selected item is
	 * one too; a mixed selection shows an error instead. Restore and download appear for full
	 * admins, or when the first node is a Device the user can manage; download also needs at least
	 * one selection that maps to a Device.
	 */
	public void showContextMenu(final Point at) {
		Menu menu = new Menu();
		
		Object item = table.getFocusedItem();
		if (item == null || item instanceof TimeDivNode) {
			return;
		}
		
		if (table.getFocusedItem() instanceof ConfigBackupEvent) {
			
			for (Object selected : table.getSelectedItems()) {
				if (!(selected instanceof ConfigBackupEvent)) {
					Dialog.showError("Please, select events of the same type", this);
					return; 
				}
			}
			
			boolean tsk = false;
			// Only a Device as first node runs the manage check; for any other node only the
			// full-admin role opens the menu.
			if (nodes.get(0) instanceof Device) {
				List<Device> devices = new ArrayList<Device>();
				devices.add((Device)nodes.get(0));
				tsk = MainController.getInstance().canManageAll(devices);
			}
				
			if (model.getCurrentUser().getRole().isFullAdmin() || tsk) {
				menu.addItem("Restore configuration(s)", event -> {
					restoreSelected();
				});
				List<Device> devices = new ArrayList<Device>();
				for (Object selected : table.getSelectedItems()) {
					// Each selected backup event adds its device once, while the device is known.
					Node node = model.getNodeById(((ConfigBackupEvent)selected).devId);
					if (node instanceof Device && !devices.contains(node)) {
						devices.add((Device)node);
					}
				}
				if (devices.size() > 0) {
					menu.addItem ("Download configuration(s)", event -> {
		    		   MainController.getInstance().downloadConfigs(devices);
		    		});	
			    }
			}
			// An empty menu is not opened.
			if (menu.getItemCount() > 0) {	
				menu.openFrom(this, at, 0);
			}
		}
	}
	
	/**
	 * Re-checks device permission when the first node is a Device, then casts every selection to
	 * ConfigBackupEvent and starts one RestoreTask for all of them.
	 */
	private void restoreSelected() {
		if (nodes.get(0) instanceof Device) {
			List<Device> devices = new ArrayList<Device>();
			devices.add((Device)nodes.get(0));
			if (!MainController.getInstance().canPerformDevices(devices)) return;
		}
		
		List<ConfigBackupEvent> cbe = new ArrayList<ConfigBackupEvent>();	
		for (Object selected : table.getSelectedItems()) {
			cbe.add((ConfigBackupEvent)selected);
		}
		MainController.getInstance().startTask(new RestoreTask(cbe, model), false);		
	}

	public TreeList getTable() {
		return table;
	}
	
	/**
	 * Requires the device filter: deviceCombo is created only when deviceFilter was true.
	 */
	public void setDeviceMode(int value) {
		this.deviceCombo.selectByValue(value);
	}

	/**
	 * Stored user settings win over the default arguments. The time and event combos are always
	 * created, even when not added to the toolbar, because refreshEvents and the listeners read
	 * them.
	 */
	private void initControls(final int defTime, final int defDev, final int defEvent, final boolean defGroup, final boolean eventFilter, final boolean deviceFilter) {
		
		// Initial values no matter what
		boolean grp = model.getUserSetting(keyPrefix + GROUP_KEY, defGroup);
		int time = model.getUserSetting(keyPrefix + TIME_RANGE_KEY, defTime);
		int device = model.getUserSetting(keyPrefix + DEVICE_KEY, defDev);
		int mask = model.getUserSetting(keyPrefix + EVENT_KEY, defEvent);
		
		groupCheck = new CheckBox("Group", grp);

		if (deviceFilter) {
			deviceCombo = new ListWidget(new String[] { "Single Device", "Branch (first level)", "Branch (all levels)" },
					new Object[] { MODE_SINGLE, MODE_BRANCH_FIRST, MODE_BRANCH_ALL });
			deviceCombo.selectByValue(device);
		}
		
		timeCombo = new ListWidget(TimeDivTreeModel.RANGE_LABELS, TimeDivTreeModel.RANGE_KEYS);
		timeCombo.selectByValue(time);
		timeCombo.setPopupWidth(200);
		
		eventCombo = new ListWidget(EVENT_TYPE_NAMES, EVENT_TYPE_MASKS);
		eventCombo.selectByValue(mask);
		
		// Children are added in toolbar order: group, device scope, event type, time range.
		addChild(groupCheck);
		if (deviceFilter) {
			addChild(deviceCombo);
		}
		if (eventFilter) {
			addChild(eventCombo);
		}
		addChild(timeCombo);
		
		if (deviceFilter) {
			deviceCombo.setFieldSize(145, 22);
		}

		timeCombo.setFieldSize(100, 22);
		eventCombo.setFieldSize(150, 22);
		
		timeCombo.addActionListener(new EventTimeRangeListener(this));
		eventCombo.addActionListener(new EventFilterListener(this));
		if (deviceFilter) {
			deviceCombo.addActionListener(new DeviceFilterListener(this));
		}
		
		groupCheck.addActionListener(new GroupToggleListener(this));

	}
	
	/**
	 * ifChanged is passed through to populate. Example: one group node with devices A and B as
	 * direct children in MODE_BRANCH_FIRST gives ids {A, B} and the title "Events for 2 device(s)
	 * under" followed by the node name.
	 */
	public void refreshEvents(boolean ifChanged) {
		table.getColumn(0).visible = groupCheck.getChecked();
		
		Set<Integer> ids = new HashSet<Integer>();

		// With no nodes the id set stays empty, so belongsTo rejects every event.
		if (nodes == null || nodes.size() == 0) {
			setTitle(baseTitle + " for 0 device(s)");

		} else {
		
			// Without a device combo the scope is always single.
			int deviceMode = MODE_SINGLE;
			if (deviceCombo != null) {
				deviceMode = deviceCombo.getSelectedInteger();
			}
		
			if (deviceMode == MODE_BRANCH_FIRST) {
				for (Node d : nodes) {
					// All top-level devices
					if (d instanceof Device) {
						ids.add(d.id);
					}
					
					// Only first level of children of the node
					for (Node dd : d.getVisibleChildren()) {
						if (dd instanceof Device) {
							ids.add(dd.id);
						}
					}
				}
			}

			// The else branch also runs after MODE_BRANCH_FIRST, re-adding top-level devices the
			// set already holds.
			if (deviceMode == MODE_BRANCH_ALL) {
				for (Node n : nodes) {
					// Only PlaceableNode instances are searched here; other nodes add nothing in
					// this mode.
					if (!(n instanceof PlaceableNode)) {
						continue;
					}
					PlaceableNode d = (PlaceableNode)n;
					for (Node dd : d.findByClass(Device.class)) {
						ids.add(dd.id);
					}
				}
			} else {
				for (Node n : nodes) {
					if (n instanceof Device) {
						ids.add(n.id);
					}
				}
			}
			
			if (baseTitle != null) {
				// One id names that device; otherwise a branch scope over a single node names the
				// parent node.
				if (ids.size() == 1) {
					Node n = model.getNodeById(ids.iterator().next());
					setTitle(baseTitle + " for " + n.getNodeName());
				} else {
					if ((deviceMode == MODE_BRANCH_ALL || deviceMode == MODE_BRANCH_FIRST) && nodes.size() == 1) {
						setTitle(baseTitle + " for " + ids.size() + " device(s) under " + nodes.get(0).getNodeName());
					} else {
						setTitle(baseTitle + " for " + ids.size() + " device(s)");
					}
				}
			}
		}
		
		// Model filters are set only after the ids are known, and populate runs last so it sees
		// every new value.
		table.setColumnIcons(table.getColumn(0), groupCheck.getChecked());
		eventModel.setTopLevel(groupCheck.getChecked());
		eventModel.setMode(timeCombo.getSelectedInteger());
		eventModel.addRangeNode(eventCombo.getSelectedInteger());
		eventModel.setDeviceIds(ids);
		eventModel.populate(ifChanged);
	}

	public List<Node> getNodes() {
		return nodes;
	}
	
	public void setNode(final Node n) {
		setNodes(n.getAsList());
	}

	public void setNodes(List<Node> n) {
		nodes = n;
	}
	
	public int getDeviceMode() {
		return deviceCombo.getSelectedInteger();
	}

	public void setKeyPrefix(final String p) {
		keyPrefix = p;
	}

	public String getKeyPrefix() {
		return keyPrefix;
	}

	public boolean isUpdating() {
		return eventModel.isUpdating();
	}
}
