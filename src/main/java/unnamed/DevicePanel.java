/*
 * Shows one or more selected devices as either a tab folder or a chain of split panes. The choice
 * and the split layout come from a settings string stored per user. setNodes must run before
 * createLayout, which builds the statistics, charts, events, alerts and configuration sub-panels.
 * Split-pane drags call saveSettings through SaveSettingsAction, which writes the string back. In
 * tab mode, SaveTabAction stores the selected tab index. The static helpers parse, fill, toggle
 * and serialize the same string format for callers that edit it elsewhere.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class DevicePanel extends NodeEditDialog {

	/**
	 * Layout string format: a mode character ('d' for device, 't' for tabs), then one
	 * "|type-orientation-ratio-offset" group per panel. Type is a panel code, orientation is 'v'
	 * or 'h', and ratio and offset are floats.
	 */
	public static final String DEFAULT_LAYOUT = "t|s-h-0.5-0.5|c-h-0.3-0.5";
	public static final String SETTINGS_KEY = "devp_s";
	/**
	 * User-setting key for the selected tab index; SaveTabAction writes the same key as a literal.
	 */
	private static final String LATITUDE_KEY = "devp_lati";

	private static final char STATISTICS_CODE = 's';
	private static final char CHARTS_CODE = 'c';
	private static final char EVENTS_CODE = 'e';
	private static final char CONFIGURATIONS_CODE = 'g';
	private static final char CURRENT_CONFIG_CODE = 'r';
	private static final char VERTICAL_FLAG = 'v';
	private static final char HORIZONTAL_FLAG = 'h';

	public static final char DEVICE_MODE_CODE = 'd';
	public static final char TAB_MODE_CODE = 't';

	/**
	 * Panel types that fillMissingTypes guarantees are present. 'g' is not among them.
	 */
	private static final char[] TYPE_CODES = {
			STATISTICS_CODE, CHARTS_CODE, EVENTS_CODE, CURRENT_CONFIG_CODE
	};
	TabFolder tabs;
	protected EventsWithConfigPanel eventsPanel;
	protected EventConfigPanel configPanel;
	protected DiagramBuilder chartPanel;
	protected StatsChartPanel chartsPanel;	
	private AlertListPanel alertsPanel;
	private ConfigPreviewPanel configurationsPanel;
	protected ScrollPane statisticsPanel;
	private int selectedTab;
	ControllerClientSession prefs;
	private ContainerWidget currentPanel;
	protected Device device;
	private int deviceStatus;
	protected List<Device> devices;
	protected List<Node> nodes;
	private String settingsString;
	private boolean deviceMode;
	private List<PanelEntry> entries;
	/**
	 * Rebuilds the statistics rows when the single shown device is updated; it is registered in
	 * onAdded and removed in onDispose.
	 */
	private NoOpModelListener updateListener = new DeviceUpdateListener(this);

	public DevicePanel() {
		prefs = MainController.currentClient();
		selectedTab = prefs.getUserSetting(DevicePanel.LATITUDE_KEY, 0);
		settingsString = prefs.getUserSetting(DevicePanel.SETTINGS_KEY, DEFAULT_LAYOUT);
		// Any first character other than 'd' leaves the panel in tab mode.
		deviceMode = settingsString.charAt(0) == DEVICE_MODE_CODE;
	}

	@Override
	public void onAdded() {
		prefs.registerListener(updateListener);
	}

	@Override
	public void onDispose() {
		prefs.removeListener((AlertListener) updateListener);
	}

	private ContainerWidget createEventsPanel() {
		eventsPanel = new EventsWithConfigPanel(prefs, getNodes(), true);
		return eventsPanel;
	}

	private ContainerWidget createAlertsPanel() {
		// Built once and reused on later layouts, unlike the other sub-panels, which are recreated
		// on each call.
		if (alertsPanel == null) {
			alertsPanel = new AlertListPanel(nodes, prefs.getNodeRegistry(), 1);
			alertsPanel.buildContent();
		}
		return alertsPanel;
	}

	private ContainerWidget createConfigurationsPanel() {
		HashSet ws = MainController.getInstance().getTopologyPanel().getSelectedItems();
		// Returns null when the topology selection is missing or has more than one item, or when
		// nodes is null or has more than one node. configurationsPanel then keeps its previous
		// value.
		if ((ws == null) || (ws.size() > 1) || (nodes == null)
				|| (nodes.size() > 1))
			return null;
		List<Device> ds = new ArrayList<Device>();
		Iterator<Node> it = nodes.iterator();
		while (it.hasNext()) {
			Node n = it.next();
			if (!n.isDevice())
				continue;
			ds.add((Device) n);
		}
		configurationsPanel = new ConfigPreviewPanel(prefs, ds, true);
		return configurationsPanel;
	}

	private ContainerWidget createCurrentConfigPanel() {
		configPanel = new EventConfigPanel(prefs);
		configPanel.setTitle("dp_ccfg_");
		// Assumes setNodes found at least one device; get(0) on an empty list throws.
		Device d = devices.get(0);
		configPanel.setPreviewEnabled(true);
		configPanel.showDeviceConfiguration(d.getId(), d.getConfigBackupId(),
				d.getConfigBackupTime());
		return configPanel;
	}

	private ContainerWidget createStatisticsPanel() {
		chartPanel = new DiagramBuilder();
		Margins margins = new Margins(20, 20, 10, 10);
		chartPanel.setLayout(margins);
		TableLayout layout = new TableLayout();
		chartPanel.setLayout(layout);
		statisticsPanel = new ScrollPane();
		statisticsPanel.addChild(chartPanel);
		MainController.getInstance().fillDeviceProps(devices, chartPanel, prefs.getCurrentUser());
		MainController ctrl = MainController.getInstance();
		// Restores the last scroll offset only when the controller's hint matches this panel.
		// Otherwise the stored point is cleared so another panel cannot reuse it.
		if (ctrl.matchesHint(this)) {
			Point pt = ctrl.getLastPoint();
			if (pt != null)
				statisticsPanel.setScrollOffset(pt);
		} else {
			ctrl.setLastPoint((Point) null);
		}
		// Each scroll action records the offset so the next panel with a matching hint can restore
		// it.
		statisticsPanel.addActionListener(new PointActionListener(this, ctrl));
		chartPanel.addTouchListener(new PanelMouseListener(this));
		return statisticsPanel;
	}

	private ContainerWidget createChartsPanel() {
		chartsPanel = new StatsChartPanel("dp_chart_");
		// A shared zoom level of 0 is treated as "unset" and leaves the chart's own zoom.
		if (StatsChartPanel.getSharedZoomLevel() != 0)
			chartsPanel.setZoomLevel(StatsChartPanel.getSharedZoomLevel());
		chartsPanel.setPaused(StatsChartPanel.isSharedPaused());
		chartsPanel.setNodes(nodes);
		return chartsPanel;
	}

	/**
	 * Only meaningful in device mode, since entries and currentPanel are set only by the
	 * device-mode branch of createLayout.
	 */
	final void saveSettings() {
		int w = currentPanel.getWidth();
		PanelEntry e;
		// Recomputes each ratio as component width over the container width. For example, 400 in
		// 1000 gives 0.4. The update clause runs after e = it.next(), so each entry is read before
		// its ratio is set.
		for (Iterator<PanelEntry> it = entries.iterator(); it.hasNext(); e.ratio = (float) e.component
				.getWidth()
				/ (float) w)
			e = it.next();

		StringBuilder bu = new StringBuilder(deviceMode ? "d" : "t");
		PanelEntry pe;
		// The body adds '|' and the update clause then adds the entry's fields, giving
		// "d|s-h-0.4-0.5|c-h-...". Unlike serialize, this writes disabled entries too.
		for (Iterator<PanelEntry> it = entries.iterator(); it.hasNext(); bu
				.append(pe.type)
				.append('-')
				.append(pe.vertical ? VERTICAL_FLAG : HORIZONTAL_FLAG)
				.append('-').append(pe.ratio).append('-').append(pe.offset)) {
			pe = it.next();
			bu.append('|');
		}

		settingsString = bu.toString();
		storeSettings(settingsString);
	}

	public static boolean isTabbed(String settings) {
		return settings.charAt(0) == TAB_MODE_CODE;
	}

	public static String toggleMode(String settings) {
		// Swaps 'd' and 't'; any other first character becomes 'd'.
		return settings.charAt(0) == DEVICE_MODE_CODE ? TAB_MODE_CODE
				+ settings.substring(1) : DEVICE_MODE_CODE
				+ settings.substring(1);
	}

	public static String serialize(List<PanelEntry> entries, boolean deviceMode) {
		StringBuilder bu = new StringBuilder(deviceMode ? "d" : "t");
		for (Iterator<PanelEntry> it = entries.iterator(); it.hasNext();) {
			PanelEntry pe = it.next();
			// Disabled entries, such as those added by fillMissingTypes, are left out of the
			// string.
			if (!pe.enabled)
				continue;
			bu.append('|');
			bu.append(pe.type).append('-')
					.append(pe.vertical ? VERTICAL_FLAG : HORIZONTAL_FLAG)
					.append('-').append(pe.ratio).append('-').append(pe.offset);
		}

		return bu.toString();
	}

	private void storeSettings(String s) {
		MainController.getInstance().setUserProperty(SETTINGS_KEY, s);
		MainController.getInstance().scheduleSettingsSave();
	}

	public static boolean isDeviceMode(String settings) {
		return settings.charAt(0) == DEVICE_MODE_CODE;
	}

	public static List<PanelEntry> parseSettings(String settings) {
		List<PanelEntry> list = new ArrayList<PanelEntry>();
		// substring(2) skips the mode character and the first '|', so the string needs at least
		// two characters. "t|s-h-0.5-0.5|c-h-0.3-0.5" yields entries s and c, both enabled.
		StringTokenizer st = new StringTokenizer(settings.substring(2), "|");
		java.util.List<PanelEntry> result = list;
		do {
			if (!st.hasMoreElements())
				break;
			// Each group must hold four '-'-separated tokens, or nextToken throws. An orientation
			// other than "v" means horizontal.
			StringTokenizer panelT = new StringTokenizer(st.nextToken(), "-");
			PanelEntry pe = new PanelEntry();
			pe.type = panelT.nextToken().charAt(0);
			pe.vertical = panelT.nextToken().equals(Character
					.valueOf(VERTICAL_FLAG).toString());
			pe.ratio = Float.parseFloat(panelT.nextToken());
			pe.offset = Float.parseFloat(panelT.nextToken());
			pe.enabled = true;
			result.add(pe);
		} while (true);
		return result;
	}

	/**
	 * Appends a disabled, horizontal entry for each of s, c, e and r that is not already in the
	 * list. Its ratio and offset stay 0. The list is changed in place and also returned.
	 */
	public static List<PanelEntry> fillMissingTypes(List<PanelEntry> sts) {
		char types[] = TYPE_CODES;
		char codes[];
		int j = (codes = types).length;
		for (int i = 0; i < j; i++) {
			char t = codes[i];
			boolean found = false;
			Iterator<PanelEntry> iterator = sts.iterator();
			do {
				if (!iterator.hasNext())
					break;
				PanelEntry panelEntry = iterator.next();
				if (panelEntry.type == t) {
					found = true;
					break;
				}
			} while (true);
			if (found)
				continue;
			PanelEntry panelEntry = new PanelEntry();
			panelEntry.type = t;
			panelEntry.enabled = false;
			panelEntry.vertical = false;
			sts.add(panelEntry);
		}

		return sts;
	}

	public static String titleForType(char type) {
		switch (type) {
		case 115: // 's'
			return "Statistics";

		case 99: // 'c'
			return "Charts";

		case 101: // 'e'
			return "Events";

		case 114: // 'r'
			return "Current Configuration";

		case 103: // 'g'
			return "Configurations";
		}
		// Unknown codes give null.
		return null;
	}

	@Override
	public ContainerWidget createLayout() {
		// Device mode builds a chain of split panes: the first panel opens a pane, each middle
		// panel gets a nested pane added to the previous one, and the last panel is added
		// directly. Three entries give pane(s, pane(c, e)). A single entry is used on its own with
		// no pane.
		if (deviceMode) {
			SplitPane pane = null;
			entries = parseSettings(settingsString);
			ContainerWidget mainView = MainController.getInstance().getRootPanel();
			// Split positions come from the root panel width minus 50. With a width of 1050 and
			// ratio 0.5, the divider sits at 500.
			int w = mainView.getWidth() - 50;
			SplitPane prevPanel = null;
			entries = new ArrayList<PanelEntry>();
			entries = parseSettings(settingsString);
			int i = 0;
			Iterator<PanelEntry> iterator = entries.iterator();
			do {
				if (!iterator.hasNext())
					break;
				PanelEntry pe = iterator.next();
				int vsw = (int) ((float) w * pe.ratio);
				ContainerWidget panel = null;
				switch (pe.type) {
				case 115: // 's'
					panel = createStatisticsPanel();
					break;

				case 99: // 'c'
					panel = createChartsPanel();
					break;

				case 101: // 'e'
					panel = createEventsPanel();
					break;

				case 114: // 'r'
					panel = createCurrentConfigPanel();
					break;

				// Unrecognised codes, including 'g', are skipped. Because the loop's condition is
				// just true, continue moves to the next entry without building a pane or
				// increasing i.
				default:
					continue;
				}
				pe.component = panel;
				if (prevPanel == null) {
					if (entries.size() == 1) {
						currentPanel = panel;
					} else {
						pane = new SplitPane(2);
						pane.setOrientation(1);
						pane.setSplitPosition(vsw);
						pane.addChild(panel);
						currentPanel = pane;
					}
				} else if (i == entries.size() - 1) {
					prevPanel.addChild(panel);
				} else {
					SplitPane nestedPane = new SplitPane(2);
					nestedPane.setOrientation(1);
					nestedPane.setSplitPosition(vsw);
					nestedPane.addChild(panel);
					prevPanel.addChild(nestedPane);
					pane = nestedPane;
				}
				// Each pane created here saves the layout string when it fires an action.
				if (pane != null)
					pane.addActionListener(new SaveSettingsAction(this));
				prevPanel = pane;
				pane = null;
				i++;
			} while (true);
			return currentPanel;
		}
		// Tab mode always adds Statistics, Charts, Events and Alerts in that order. Configurations
		// follows only when createConfigurationsPanel kept a panel.
		tabs = new TabFolder();
		tabs.addActionListener(new SaveTabAction(this));
		createStatisticsPanel();
		createChartsPanel();
		tabs.addTab(statisticsPanel, "Statistics");
		tabs.addTab(chartsPanel, "Charts");
		createEventsPanel();
		if (eventsPanel != null)
			tabs.addTab(eventsPanel, "Events");
		tabs.addTab(createAlertsPanel(), "Alerts");
		createConfigurationsPanel();
		if (configurationsPanel != null)
			tabs.addTab(configurationsPanel, "Configurations");
		// A stored index beyond the last tab is clamped. A saved 4 with four tabs selects index 3.
		if (selectedTab >= tabs.getTabCount())
			selectedTab = tabs.getTabCount() - 1;
		tabs.selectIndex(selectedTab);
		tabs.applyAltStyle();
		// Keeps selectedTab in step with the folder, alongside SaveTabAction, which persists it.
		tabs.addActionListener(e -> {
			selectedTab = tabs.getSelectedIndex();
		});
		return tabs;
	}

	@Override
	public List<Node> getNodes() {
		return nodes;
	}

	@Override
	public String getTitle() {
		return device == null ? (devices.size() + " devices selected")
				: device.getNodeName();
	}

	@Override
	public boolean isCreatable() {
		return false;
	}

	@Override
	public boolean usesProgress() {
		return false;
	}

	@Override
	public void setNodes(List<Node> ns) {
		nodes = ns;
		devices = new ArrayList<Device>();
		// Non-device nodes stay in nodes but are left out of devices.
		for (Iterator<Node> iterator = ns.iterator(); iterator.hasNext();) {
			Node d = iterator.next();
			if (d instanceof Device)
				devices.add((Device) d);
		}

		// With exactly one node, that node must be a Device, or the cast throws
		// ClassCastException. With more nodes, device stays null and getTitle shows the count.
		if (ns.size() == 1) {
			device = (Device) ns.get(0);
			deviceStatus = device.getStatus();
		} else {
			device = null;
		}
	}

	@Override
	public boolean isStandalone() {
		return true;
	}

	@Override
	protected void clearSelection() {
		setGridLayout(new Margins(0));
	}

	@Override
	public void buildContent() {
	}

	@Override
	public void layoutButtons(ButtonBar buttonBar) {
	}

	@Override
	public boolean canSave() {
		return false;
	}

	@Override
	public void applyEdits() {
	}

	@Override
	public String getHint() {
		// "SingleDevPanel" only when exactly one device was found, counting devices rather than
		// nodes.
		return devices.size() != 1 ? "MultiDevPanel" : "SingleDevPanel";
	}

	/**
	 * Sub-panels are disposed separately after super.disposeChildren, skipping those never built.
	 */
	@Override
	public void disposeChildren() {
		super.disposeChildren();
		if (eventsPanel != null)
			eventsPanel.disposeChildren();
		if (configPanel != null)
			configPanel.disposeChildren();
		if (chartPanel != null)
			chartPanel.disposeChildren();
		if (chartsPanel != null)
			chartsPanel.disposeChildren();
		if (alertsPanel != null)
			alertsPanel.disposeChildren();
		if (configurationsPanel != null)
			configurationsPanel.disposeChildren();
	}
}
