/*
 * Drives the client's main window as one shared controller: initialize builds the toolbar, tab
 * folder, topology and group trees, device list and split panes over a ControllerClientSession,
 * and the other methods turn selections into menus, toolbar buttons, dialogs and tasks. Most
 * device actions follow one path: a menu or toolbar entry collects the selected nodes, a
 * permission check such as canExecuteOnDevices shows an error and stops, and otherwise startTask
 * hands the task to the task panel's model. Layout and notice state (split offsets per tab, active
 * tab, docking mode, discovery choices, last notice times) lives in the current user's UI
 * properties, and writes go through setUserProperty or scheduleSettingsSave, which saves 3000 ms
 * later. The static instance, the session in controller and the two split panes are shared by
 * nearly every method, so profile must be set before initialize, and the panel methods assume
 * initialize has built leftSplit, tabFolder and taskPanel.
 */
package unnamed;

import com.alvavia.ac.appevents.ServerUpdateEvent;
import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.client.AirClient;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.DivDevReference;
import com.alvavia.ac.model.nodes.DownloadableFirmware;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.GroupsNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TasksGroup;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.AddDeviceTask;
import com.alvavia.ac.model.tasks.AddToUnmsTask;
import com.alvavia.ac.model.tasks.CleanMalwareTask;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.model.tasks.DiscoverTask;
import com.alvavia.ac.model.tasks.ManageTask;
import com.alvavia.ac.model.tasks.PingTask;
import com.alvavia.ac.model.tasks.RebootTask;
import com.alvavia.ac.model.tasks.ReconnectTask;
import com.alvavia.ac.model.tasks.RestoreTask;
import com.alvavia.ac.model.tasks.SpeedTask;
import com.alvavia.ac.model.tasks.SyncLocationTask;
import com.alvavia.ac.model.tasks.TaskItem;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.tasks.UnmanageTask;
import com.alvavia.ac.model.tasks.UpdateFirmwareTask;
import com.alvavia.ac.model.viewitems.ColPropView;
import com.alvavia.ac.model.viewitems.MultiDevSummPropView;
import com.alvavia.ac.model.viewitems.SingleDevPropView;
import com.alvavia.ac.statstracker.ConfigurationBackup;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog;
import com.alvavia.ac.ui.dialogs.FileUploadProgressDialog.UploadItem;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;

/**
 * Only one instance is meant to be live: the protected constructor stores itself in the static
 * instance and getInstance creates one only when none exists, so a subclass constructed first
 * takes that role. The static members let code without a reference reach the session through
 * currentClient.
 */
public class MainController {

	public static final boolean EXPERIMENTAL_FEATURES = false;
	public static final boolean ALTERNATE_LAYOUT = false;

	/**
	 * Mutable and shared: true when the content panel sits in leftSplit beside the right-hand
	 * pane, false when it is rightSplit's second pane beside the trees. initialize sets it from
	 * the saved device-panel mode and swapDockLayout flips it after rebuilding the layout.
	 */
	public static boolean devicePanelDocked = true;
	public static boolean enabledByDefault = true;
	public static boolean disabledByDefault = false;

	/**
	 * Delay before the user's UI properties are saved; scheduleSettingsSave files its
	 * SaveSettingsTask this many milliseconds ahead.
	 */
	public static final int USR_UPDATE_DELAY_MS = 3000;
	public static final int BATCH_DELAY_MS = 200;

	/**
	 * Menu labels are paths in which each '|' closes one submenu level, so MENU_MORE_MALWARE +
	 * "Detect Malware" lands two levels down, under More... and then Malware Cleanup....
	 * addMenuEntry strips only the first level when it makes a strip button.
	 */
	public static final String MENU_MORE = "More...|";
	public static final String MENU_MORE_MALWARE = MENU_MORE + "Malware Cleanup...|";
	public static final String MENU_MORE_UNMS = MENU_MORE + "UNMS...|";

	/**
	 * Values passed as the flags argument of createMenu, buildMenu and buildNodeMenu; each entry
	 * in those builders compares flags with one or more of these to decide whether it appears.
	 */
	public static final int MODE_DEFAULT = 0;
	public static final int MODE_ALT = 1;
	public static final int MODE_SELECT = 2;
	public static final int MODE_EXPAND = 3;
	public static final int MODE_HIDDEN_MENU = 4;
	public static final int MODE_NEW = 5;

	public static int retryLimit = 10;

	// set to keep the connection watchdog from prompting while debugging
	public static boolean idleCheckDisabled = false;
	/** Lets the RPC client connect to a server of another build. */
	public static boolean skipVersionCheck = false;

	/**
	 * Keys of the discovery choices kept in the current user's UI properties, written by
	 * saveDiscoverSettings and read by loadDiscoverSettings.
	 */
	public static final String DISCOVER_MDD_KEY = "ds_mdd";
	public static final String DISCOVER_SCT_KEY = "ds_sct";
	public static final String DISCOVER_IPRS_KEY = "ds_iprs";
	public static final String DISCOVER_DG_KEY = "ds_dg";
	public static final String DISCOVER_FNID_KEY = "ds_fnid";
	public static final String DISCOVER_RT_KEY = "ds_rt";

	public static final int TOOLBAR_PAD = 25;

	public static boolean showDeveloperMenu = false;

	public static final int DEVICE_PROP_WIDTH = 150;

	public static boolean debugMode = false;
	public static boolean debugOverlay = false;

	// minimum time between two update notifications of the same kind
	private static int MESSAGE_INTERVAL_SEC = 12 * 60 * 60;

	/**
	 * Written by the constructor and by getInstance, and read by currentClient.
	 */
	private static MainController instance;
	protected ControllerClientSession controller;
	protected ServerProfile profile;
	protected String pendingUrl;
	private ToastManager toastManager;
	protected EventLogView eventLogView;
	protected DeviceListPanel deviceListPanel;
	protected MapScene mapScene;
	/**
	 * The date and date-time patterns are pinned to English month names, while timeFormat uses the
	 * default locale.
	 */
	protected SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
	protected SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
	protected SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
	protected ContainerWidget rootPanel;
	protected boolean uploadInProgress;
	protected Thread viewThread;
	protected volatile TimelineView timelineView;
	/**
	 * Actions waiting on a node, keyed by node id; runPendingFor runs one and drops it when that
	 * node comes up. Putting a second action under the same id replaces the first.
	 */
	protected Map<Integer, Runnable> pendingActions = new HashMap<>();
	protected UiGroupsTracker groupsTracker;
	protected LiveViewPanel liveView;
	protected EventLogView eventsPanel;
	protected int pendingCount;
	protected DeviceTreeListener firmwareUploader;
	protected NodeToggleListener nodeToggleListener;
	private static final GLColor COLOR_PRIMARY = GLColor.fromRgb(0x8A8A8A);
	private static final GLColor COLOR_SECONDARY = GLColor.fromRgb(0x929292);
	/**
	 * Indexes of the tab folder's tabs and of contentPanels; the Log tab, when offered, is index
	 * 2, the last slot of contentPanels.
	 */
	private static final int TAB_CONTROL = 0;
	private static final int TAB_LIVE = 1;
	/**
	 * The first three keys are suffixed by tabSuffix, so every tab keeps its own split offsets and
	 * maximized state, for example ui_vdofs + tv1 for the Live tab's vertical offset. The
	 * active-tab key is stored without a suffix.
	 */
	private static final String UI_HOR_OFFSET_KEY = "ui_hdofs";
	private static final String UI_VER_OFFSET_KEY = "ui_vdofs";
	private static final String UI_TV_MODE_KEY = "ui_tvmx";
	private static final String UI_ACTIVE_TAB_KEY = "ui_aati";
	/**
	 * The tabs hold only placeholder labels and their content is hidden, so the folder acts as a
	 * switch; selectView puts the real panel into the split panes.
	 */
	TabFolder tabFolder;
	private PopupFrame tabBorder;
	private ColorPanel toolbarBackground;
	private ContainerWidget toolbarActions;
	protected NodeActions topologyTree;
	protected NodeActions groupTree;
	protected AccordionPanel topologyAccordion;
	protected AccordionPanel groupsAccordion;
	protected ButtonWidget onlineButton;
	protected ButtonWidget offlineButton;
	protected ButtonWidget notMonitoredButton;
	protected ButtonWidget allButton;
	protected GLColor onlineColor = GLColor.fromRgb(0x129D11);
	protected GLColor offlineColor = GLColor.fromRgb(0xC60012);
	protected GLColor neutralColor = GLColor.fromRgb(0x6D6E6E);
	private SearchBox searchBox;
	private NodeEditDialog editDialog;
	private ContainerWidget placeholderPanel;
	private TaskListPanel taskPanel;
	private AccordionContainer topologyTabs;
	/**
	 * The two splits trade roles with the docking mode. Docked: rightSplit holds the trees and
	 * leftSplit, and leftSplit holds the content panel and the right-hand pane. Undocked:
	 * leftSplit holds rightSplit and the right-hand pane, and rightSplit holds the trees and the
	 * content panel.
	 */
	SplitPane leftSplit;
	SplitPane rightSplit;
	/**
	 * Three slots filled lazily by tab index: Control, Live and Log.
	 */
	private List<Widget> contentPanels = new ArrayList<>();
	/**
	 * The panel shown for the selected tab; selectView calls onHide on it before switching, and
	 * refreshToolbarActions compares it with the device list and live view.
	 */
	private Widget activePanel;
	private HandleButton undockToggle;
	private HandleButton settingsToggle;
	/**
	 * Keeps the topology tree, the group tree and the device list in step: propagate pushes one
	 * source's selection to the others, and any selection event rebuilds the toolbar actions.
	 */
	SelectionHub selectionHub;
	private DeviceSelectionSync topologySelection;
	SelectionSyncBase topologySync;
	private SelectionSyncBase devicesSync;
	/**
	 * Token of the last task the UI started; assignUiToken writes it and setPendingUiToken can
	 * overwrite it.
	 */
	protected int uiToken;
	// the last characters typed, searched for the hidden key sequences (see KeyInputHandler)
	String keyBuffer = "";
	protected NodeActions topologyPanel;
	protected Point lastPoint;
	protected String hintFilter;
	protected Widget currentPanel;
	/**
	 * Set once the reconnect prompt has opened, so later connection-lost reports do not stack
	 * dialogs; volatile, so a write from another thread is seen by the next check.
	 */
	protected volatile boolean restartPrompted;
	AnimationTickListener tickListener = new EmptyAnimationListener(this);
	/**
	 * Set while a save chooser from saveConfigBackups is open, so a second call returns at once.
	 */
	private boolean exporting;
	final static Pattern WSS_URL_PATTERN = Pattern
			.compile("^(?:wss?:\\/\\/)[\\w.-]+(?:\\.[\\w\\.-]+)+[\\w\\-\\._~:/?#\\[\\]@!\\$&'\\(\\)\\*\\+,;=]+$");
	/**
	 * When true, the next switch to the Control tab resets the device list to the selected nodes'
	 * common parent before copying the topology selection; selectView clears it once it has copied
	 * a non-empty selection.
	 */
	boolean pendingSort = false;
	private ButtonWidget discoverButton;
	SimpleLabel welcomeLabel;
	protected NodeChangeListener nodeListener = new NodeChangeHandler(this);
	// receives the event segments the session's events loader fetches (see StatsRefreshTask)
	SegmentListener eventIndex = new TreeUpdateCallback(this);

	/**
	 * Builds the whole main window under root and ties it to the session. Order matters:
	 * createTopologyTabs creates the trees before the selection syncs wrap them,
	 * initTopLevelWidget creates groupsTracker before a listener is added to it, and the saved tab
	 * is restored only once the Control layout exists, because selectView swaps panes inside it.
	 */
	public void initialize(ControllerClientSession client, final ContainerWidget root) {
		// devicePanelDocked is the negation of what isDockedFromSettings reports for the saved
		// mode; swapDockLayout later flips the flag and the saved mode together.
		devicePanelDocked = !isDockedFromSettings();

		rootPanel = root;
		controller = client;
		toastManager = new ToastManager(root, client);
		// Three empty slots, so contentPanels.set can address Control, Live and Log by index
		// before those panels exist.
		for (int i = 0; i != 3; i++) {
			contentPanels.add(null);
		}

		PopupFrame gradientBg = new PopupFrame("artwork/ubnt_content_bg_gradient.png");
		gradientBg.setDrawFirst(true);
		root.setLayout(new AttachLayout());
		root.addWithData(gradientBg, new Attachment(new Margins(0)));
		gradientBg.setLayout(new AttachLayout());
		gradientBg.addWithData(new ImageWidget("artwork/ubntnew_aircontrol2-logo.png"), new Attachment(1, 50, 7));

		searchBox = new DeviceSelector(this);

		tabFolder = new TabFolder();
		tabFolder.setLeftToRight(false);
		tabFolder.setContentHidden(true);
		tabFolder.setMeasuredSize(new Size(280, 40));
		// The Log tab is added only for users with advanced events, so the tab count is 2 or 3;
		// applyDockingLayout relies on exactly those counts when it adds or removes the tab.
		tabFolder.addTab(new SimpleLabel("dummy1"), "Control");
		tabFolder.addTab(new SimpleLabel("dummy2"), "Live");
		User user = client.getCurrentUser();
		if (user.isAdvancedEvents()) {
			tabFolder.addTab(new SimpleLabel("dummy3"), "Log");
		}
		tabFolder.setTabHeight(28);
		tabFolder.setTabPadding(5);
		initViewSwitcher();

		gradientBg.addWithData(tabFolder, new Attachment(2, 28, 12));

		SimpleLabel welcome;
		// Without a server name the line reads "Welcome, " and then the user name; with one, it
		// shows the server name capped at 125 px, a "|" separator and the user name.
		welcome = new SimpleLabel("Welcome, ");
		String serverName = client.getServerSettings().getServerName();
		if (!serverName.isEmpty()) {
			welcome = new SimpleLabel(serverName);
			welcome.setMaxWidth(125);
		}

		welcome.setColor(GLColor.OFF_WHITE);
		welcome.setStyle(3);
		// The user-name label is a ShortcutHandler and the arrow beside it a KeyedMenuDialog, both
		// bound to this controller.
		welcomeLabel = new ShortcutHandler(this, user.getName());
		welcomeLabel.setColor(GLColor.OFF_WHITE);
		welcomeLabel.setStyle(3);

		ContainerWidget userPanel = new ContainerWidget();
		userPanel.setLayout(new BoxLayout());
		userPanel.addChild(welcome);
		if (!serverName.isEmpty()) {
			SimpleLabel seperator = new SimpleLabel("|");
			seperator.setColor(GLColor.OFF_WHITE);
			seperator.setStyle(3);
			userPanel.addChild(seperator);
		}
		userPanel.addChild(welcomeLabel);
		ImageWidget arrow = new KeyedMenuDialog(this, "artwork/ubntnew_welcome_arrow_down.png", false);
		arrow.setSize(10, 10);
		userPanel.addChild(arrow);
		gradientBg.addWithData(userPanel, new Attachment(1, 270, 13));
		tabBorder = new PopupFrame("artwork/ubnt_tab_border_9.png");

		tabBorder.setGridLayout(0, 0);
		gradientBg.addWithData(tabBorder, new Attachment(new Margins(40, 30, 38, 30)));
		// Both splits report to listeners bound to this controller; applyViewOffsets later sets
		// their divider positions from the saved per-tab offsets.
		rightSplit = new SplitPane(2);
		rightSplit.setAlignment(1);
		rightSplit.addActionListener(new SaveViewAction(this));
		rightSplit.setDividerSize(5);
		rightSplit.setVertNormalImage("artwork/ubntnew_vertsplit_normal.png");
		rightSplit.setVertHiImage("artwork/ubntnew_vertsplit_normal.png");
		rightSplit.setAlignment(1);
		leftSplit = new SplitPane(1);
		leftSplit.setAlignment(2);
		leftSplit.addActionListener(new SaveHorizontalOffsetAction(this));
		leftSplit.setDividerSize(11);
		leftSplit.setHorizGripImage("artwork/ubntnew_handle.png");
		leftSplit.setHorizNormalImage("artwork/ubntnew_horizsplit_normal.png");
		leftSplit.setHorizHiImage("artwork/ubntnew_horizsplit_normal.png");
		toolbarBackground = new ColorPanel(COLOR_SECONDARY);

		tabBorder.addCell(toolbarBackground).alignTop().fillX();

		toolbarBackground.setGridLayout(0, 0);
		// Each counter button is bound to a server-settings field (numConnected, numOffline,
		// numDisconnected, numTotal) and two colors. A click filters the device list through
		// showOnlineOnly or its siblings, which also switch to the Control tab, and then folds the
		// task panel away.
		onlineButton = new CounterButton("Online", client.getServerSettings(), "numConnected", onlineColor, neutralColor);
		onlineButton.setHeight(24);
		onlineButton.setTextAlignment(3);
		onlineButton.onClick(event -> {
			getInstance().showOnlineOnly();
			collapseTaskPanel();
		});
		offlineButton = new CounterButton("Offline", client.getServerSettings(), "numOffline", offlineColor, neutralColor);
		offlineButton.setHeight(24);
		offlineButton.setTextAlignment(3);
		offlineButton.onClick(event -> {
			getInstance().showOfflineOnly();
			collapseTaskPanel();
		});

		notMonitoredButton = new CounterButton("Not Monitored", client.getServerSettings(), "numDisconnected", neutralColor,
				neutralColor);
		notMonitoredButton.setHeight(24);
		notMonitoredButton.setTextAlignment(3);
		notMonitoredButton.onClick(event -> {
			getInstance().showNotMonitored();
			collapseTaskPanel();
		});
		allButton = new CounterButton("All", client.getServerSettings(), "numTotal", neutralColor, neutralColor);
		allButton.setHeight(24);
		allButton.setTextAlignment(3);
		allButton.onClick(event -> {
			getInstance().showAllDevices();
			collapseTaskPanel();
		});
		// The Discover button appears only for a full admin or a role with at least one control
		// permission, and it always starts from the topology root with the fixed choices of
		// discoverDevices.
		if (hasAnyDiscoveryRole()) {
			discoverButton = new ButtonWidget("Discover");
			discoverButton.setTextAlignment(3);
			discoverButton.setIconPosition(0);
			discoverButton.setIconGap(6);
			discoverButton.setIcon("artwork/head-icon-discovery.png");
			discoverButton.setHeight(24);
			discoverButton.onClick(event -> discoverDevices(currentClient().getTopologyRoot(), false));
			toolbarBackground.addCell(discoverButton).padRight(8);
			toolbarBackground.addCell(new ImageWidget("artwork/live_toolbar_separator.png")).padLeft(5).padRight(5);
		}
		toolbarBackground.addCell(allButton).padRight(8);
		toolbarBackground.addCell(onlineButton).padRight(8);
		toolbarBackground.addCell(offlineButton).padRight(8);
		toolbarBackground.addCell(notMonitoredButton).padRight(8);

		// the actions of the selection and the live view's tools take a row of their own below
		// the counters, too wide to stand beside them
		ContainerWidget actionsHolder = new ColorPanel(COLOR_SECONDARY);
		actionsHolder.setLayout(new AttachLayout());
		toolbarActions = new ContainerWidget();
		toolbarActions.setGridLayout(0, 0);
		actionsHolder.addWithData(toolbarActions, new Attachment(8));
		tabBorder.addCell(actionsHolder).markNewRow().fillX().setOverridenHeight(28);

		// Docked shape: rightSplit(trees | leftSplit(device list | placeholder)) fills the tab
		// border. The else branch builds leftSplit(rightSplit(trees | device list) | placeholder).
		// swapDockLayout turns one shape into the other.
		if (devicePanelDocked) {

			rightSplit.addChild(createTopologyTabs(rightSplit));
			createDeviceListPanel(leftSplit);

			contentPanels.set(TAB_CONTROL, deviceListPanel);
			activePanel = deviceListPanel;

			leftSplit.addChild(deviceListPanel);
			leftSplit.addChild(createPlaceholderPanel());
			tabFolder.selectIndex(TAB_CONTROL);
			// The device list is cast to NodeToggleListener, so it must implement that interface.
			setNodeToggleListener((NodeToggleListener) deviceListPanel);

			rightSplit.addChild(leftSplit);

			tabBorder.addCell(rightSplit).markNewRow().expandY().expandX().fill();

			deviceListPanel.getListView().select();

		} else {

			rightSplit.addChild(createTopologyTabs(rightSplit));
			createDeviceListPanel(rightSplit);

			contentPanels.set(TAB_CONTROL, deviceListPanel);
			activePanel = deviceListPanel;
			rightSplit.addChild(deviceListPanel);
			tabFolder.selectIndex(TAB_CONTROL);
			setNodeToggleListener((NodeToggleListener) deviceListPanel);

			leftSplit.addChild(rightSplit);
			leftSplit.addChild(createPlaceholderPanel());

			tabBorder.addCell(leftSplit).markNewRow().expandY().expandX().fill();
		}

		// Dock handle buttons appear only with the user's advanced UI setting; applyDockingLayout
		// toggles them later.
		if (user.isAdvancedUi()) {
			showDockButtons();
		}
		gradientBg.addWithData(searchBox, new Attachment(9, 10, 5));
		// The search box belongs to the Live tab; Control is selected at this point, so it starts
		// hidden.
		searchBox.setShown(tabFolder.getSelectedIndex() == TAB_LIVE);
		initTopLevelWidget();

		// The task panel must exist before any task starts: startTask dereferences taskPanel
		// directly, while collapseTaskPanel tolerates null.
		taskPanel = new TaskListPanel();
		taskPanel.init(gradientBg);

		// Selects the topology root, so the trees start with a selection.
		topologyTree.selectItem(client.getTopologyRoot());
		if (topologyTree.getFocusedItem() instanceof TopologyRoot) {
			if (client.getTopologyRoot().getChildren().size() != 0) {
				Node firstNode = client.getTopologyRoot().getChildren().get(0);
			}
		}
		initConnection();
		// The three syncs wrap the topology tree, the group tree and the device list; the listener
		// rebuilds the toolbar on any selection event, and the direct call draws it once for the
		// starting state.
		selectionHub = new SelectionHub();
		topologySync = new SelectionSyncBase(topologyTree);
		selectionHub.register(topologySync);
		topologySelection = new DeviceSelectionSync(groupTree);
		selectionHub.register(topologySelection);
		devicesSync = new SelectionSyncBase(deviceListPanel.getListView());
		selectionHub.register(devicesSync);
		selectionHub.addListener(event -> refreshToolbarActions());
		refreshToolbarActions();
		// When the groups tracker reports a change, the group-tree and device-list syncs reread
		// their selections.
		groupsTracker.addListener(event -> {
			topologySelection.refresh();
			devicesSync.refresh();
		});

		// Restores the last tab; selectView clamps an index past the tab count, so a saved 2
		// becomes 1 when the Log tab is no longer offered.
		int activeTab = getUserProperty(UI_ACTIVE_TAB_KEY, 0);
		if (activeTab != TAB_CONTROL) {
			selectView(activeTab);
		}
		// Offsets are applied after the tab is restored, because their keys depend on the selected
		// tab.
		applyViewOffsets();

		registerKeyInputHandler();
		// Notices come last, over the finished layout: a password prompt when needed, then at most
		// one firmware toast and one server-update toast.
		checkPasswordSecurity(client, root, user);
		showFirmwareUpdateToast(client);
		showServerUpdateToast(client);

	}

	/**
	 * Shown only to a full admin with the new-firmware check enabled when the firmware group holds
	 * at least one DownloadableFirmware, and at most once per 12 hours: the time of the last
	 * toast, in seconds, is stored under fw_upd_msg. Example: last toast at 1000 s and now 40000 s
	 * gives 39000, below 43200, so nothing is shown.
	 */
	private void showFirmwareUpdateToast(ControllerClientSession controller) {
		if (controller.getServerSettings().isEnableNewFirmwaresCheck() && isAdmin()) {
			List<DownloadableFirmware> list = controller.getFirmwareGroup().collectNodesByClass(DownloadableFirmware.class);
			int count = list.size();
			int now = TimeUtil.nowSeconds();
			if (count > 0 && now - getLastMessageTime("fw_upd_msg") > MESSAGE_INTERVAL_SEC) {
				toastManager.show(new FirmwareUpdateToast(list));
				getInstance().setUserProperty("fw_upd_msg", now);
			}
		}
	}

	/**
	 * Same 12-hour rule under srv_upd_msg, and only when the session holds a server update event
	 * that carries a newVersion.
	 */
	private void showServerUpdateToast(ControllerClientSession controller) {
		if (controller.getServerUpdate() != null && isAdmin()) {
			ServerUpdateEvent event = controller.getServerUpdate();
			int now = TimeUtil.nowSeconds();
			if (event.newVersion != null && now - getLastMessageTime("srv_upd_msg") > MESSAGE_INTERVAL_SEC) {
				toastManager.show(new ServerUpdateToast(event));
				getInstance().setUserProperty("srv_upd_msg", now);
			}
		}
	}

	/**
	 * A key that was never saved gives 0, so the interval check compares the whole current time in
	 * seconds against 43200 and the first notice is shown.
	 */
	private int getLastMessageTime(String key) {
		Object lastFwMsgTime = getInstance().getUserSetting(key);
		if (lastFwMsgTime != null) {
			return (Integer) lastFwMsgTime;
		}
		return 0;
	}

	/**
	 * The value read from the profile's url field is checked against the password rules for the
	 * user name. If the user must change the password but that value passes, it goes to renameItem
	 * for the user's id with no prompt. If it fails, a modal dialog asks for a new one, which goes
	 * to renameItem the same way and is written back into the profile and saved to the settings
	 * file.
	 */
	private void checkPasswordSecurity(ControllerClientSession client, final ContainerWidget root, User user) {
		final String password = profile.getUrl();
		boolean passwordValid = UIUtils.isPasswordValid(user.getName(), password);
		if (user.isPasswordChangeRequired() || !passwordValid) {
			if (passwordValid) {
				client.renameItem(user.getId(), password);
			} else {
				final UserPasswordDialog dialog = new UserPasswordDialog(client, user.getName(), false);
				dialog.setNewPassword("**The password used to login is not secure. Please change it**\n"
						+ "**according to the rules below.**\n ");
				dialog.addActionListener(event -> {
					String passwordNew = ((UserPasswordDialog) event.source).getNewPassword();
					client.renameItem(user.getId(), passwordNew);
					// The next start and a reconnect log in with the new password.
					profile.setUrl(passwordNew);
					DiscoveryWizard.saveSettings(DiscoveryWizard.settingsFile(), profile);
				});
				dialog.showDialog(root, true);
			}
		}
	}

	/**
	 * The first node picks the panel type through PanelFactory, and the panel receives all nodes.
	 * An empty list or a window not yet built does nothing; a node type with no panel leaves the
	 * old pane in place after its children were disposed. The panel starts unchanged, unlike the
	 * one openNodeEditor builds.
	 */
	public void showNodeDetails(List<Node> service) {
		if (leftSplit == null || service.size() == 0) {
			return;
		}

		if (editDialog != null) {
			editDialog.disposeChildren();
		}

		editDialog = PanelFactory.createPanel(service.get(0), controller);
		if (editDialog != null) {
			editDialog.setNodes(service);

			editDialog.setChanged(false);
			if (editDialog == null) {
				return;
			}
			setRightPanel((ContainerWidget) editDialog);
			editDialog.buildDialog();
		}
	}

	/**
	 * Sends a selection to whatever currentPanel is: a NodePanel gets the nodes, a
	 * RefreshablePanel just refreshes, and any other widget ignores it.
	 */
	public void handleSelectionChanged(List<Node> context) {
		if (currentPanel instanceof NodePanel) {
			((NodePanel) currentPanel).updateNodes(context);
		} else if (currentPanel instanceof RefreshablePanel) {
			((RefreshablePanel) currentPanel).refresh();
		}
	}

	/**
	 * Single entry point for tasks: each device action below builds its task and calls this after
	 * its own checks; onlyCheck is passed on unchanged.
	 */
	public void startTask(AbstractTask task, boolean onlyCheck) {
		taskPanel.getTaskModel().startTask(task, onlyCheck, true);
	}

	public void setTaskPanelPaused(boolean scheduled) {
		taskPanel.getTaskModel().finishTask(scheduled, true);
	}

	public void addTaskItem(TaskItem item) {
		taskPanel.getTaskModel().updateItem(item);
	}

	public void updateTaskItem(TaskItem item) {
		taskPanel.getTaskModel().updateItem(item);
	}

	public void removeTaskItem(TaskItem item) {
		taskPanel.getTaskModel().updateItem(item);
	}

	public void setPendingUiToken(int uiToken) {
		this.uiToken = uiToken;
	}

	public int getUiToken() {
		return uiToken;
	}

	/**
	 * The token is the low 32 bits of the current time in milliseconds cast to int, so it can be
	 * negative and repeats every 2^32 ms, about 49.7 days. Example: 4294967396 ms, that is 2^32 +
	 * 100, gives 100.
	 */
	public void assignUiToken(AbstractTask task) {
		int nToken = (int) (System.currentTimeMillis() & 0xFFFFFFFFL);
		task.setUiToken(nToken);
		uiToken = nToken;
	}

	public void registerTaskPanel(TaskListPanel panel) {
		taskPanel = panel;
	}

	/**
	 * Finishes the task panel's current task as a whole and folds the panel away.
	 */
	public void finishTaskItem(TaskItem item) {
		taskPanel.getTaskModel().finishTaskPanel();
		taskPanel.collapse();

	}

	public NodeActions getGroupTree() {
		return groupTree;
	}

	/**
	 * Called after a dock swap: updates the dock icon and, when the right-hand pane is a
	 * DevicePanel, rebuilds it for the same nodes through showNodeDetails.
	 */
	public void refreshTaskView() {
		updateDockIcon();
		if (editDialog != null && editDialog instanceof DevicePanel) {
			showNodeDetails(editDialog.getNodes());
		}
	}

	public void selectNode(Node node) {

		if (currentPanel instanceof NodePanel) {
			((NodePanel) currentPanel).selectNode(node);
		}
	}

	/**
	 * Replaces leftSplit's second child with a new editor for node, marked changed, with mode as
	 * its choice and rootNode as the parent it will be added under; addNodeTo passes an insertion
	 * index as mode. When PanelFactory has no panel for the node's type, nothing changes.
	 */
	public void openNodeEditor(Node node, Node rootNode, int mode) {
		editDialog = PanelFactory.createPanel(node, controller);
		if (editDialog == null) {
			return;
		}

		leftSplit.removeChild(leftSplit.getChildWidgets().get(1));
		editDialog.setNodes(node.getAsList());

		editDialog.setChanged(true);
		editDialog.setChoice(mode);
		editDialog.setParentNode(rootNode);
		leftSplit.addChild(editDialog);
		editDialog.buildDialog();
		leftSplit.markNeedsLayout();
	}

	/**
	 * Delegates only when the current panel is a NodePanel; before initialize builds the splits it
	 * does nothing.
	 */
	public void updateNodeEditor(Node node, Node rootNode, int mode) {
		if (leftSplit == null) {
			return;
		}
		if (currentPanel instanceof NodePanel) {
			((NodePanel) currentPanel).showNodeEditor(node, rootNode, mode);
		}
	}

	public SearchBox getSearchBox() {
		return searchBox;
	}

	public Widget getCurrentPanel(Node n) {
		return currentPanel;
	}

	/**
	 * Puts an empty panel in the editor's default style where the editor was.
	 */
	public void clearRightPanel() {
		leftSplit.removeChild(leftSplit.getSecondPane());
		leftSplit.addChild(new ColorPanel(NodeEditDialog.DEFAULT_STYLE));

		leftSplit.markNeedsLayout();
	}

	/**
	 * The hover bar is forced off on both the ViewInfo and the panel whatever hooverBar says, and
	 * multi is not passed on. The new panel replaces the liveView field and gets a
	 * LiveViewListener bound to this controller.
	 */
	public LiveViewPanel createLiveView(ViewInfo view, String sfx, boolean multi, boolean hooverBar) {
		boolean hooverBarShown = false;
		view.showHooverBar = false;
		LiveViewPanel liveView = new LiveViewPanel(view, controller.getTopologyRoot(), sfx, false, hooverBarShown);
		this.liveView = liveView;
		this.liveView.registerActionListener(new LiveViewListener(this));
		return liveView;
	}

	public NodeEditDialog getEditDialog() {
		return editDialog;
	}

	/**
	 * Replaces the right-hand pane, then reapplies the selected tab's saved offsets and maximized
	 * state through applyViewOffsets; before initialize builds the splits it does nothing.
	 */
	public void setRightPanel(ContainerWidget panel) {
		if (leftSplit == null) {
			return;
		}
		leftSplit.removeChild(leftSplit.getSecondPane());
		leftSplit.addChild(panel);
		leftSplit.markNeedsLayout();
		applyViewOffsets();
	}

	/**
	 * Writes straight into the user's UI properties; unlike setUserProperty it does not call
	 * scheduleSettingsSave. The start node id is stored here, while loadDiscoverSettings leaves
	 * the task's start node as it is.
	 */
	public void saveDiscoverSettings(DiscoverTask task) {
		User user = controller.getCurrentUser();
		user.putUiProperty(DISCOVER_MDD_KEY, task.isMonitorDiscoveredDevices());
		user.putUiProperty(DISCOVER_FNID_KEY, task.getFromTopologyNodeId());
		user.putUiProperty(DISCOVER_SCT_KEY, task.getScanType());
		user.putUiProperty(DISCOVER_IPRS_KEY, task.getIpRanges());
		user.putUiProperty(DISCOVER_RT_KEY, task.isResolveTopology());
		user.putUiProperty(DISCOVER_DG_KEY, task.isDescendSubnets());
	}

	/**
	 * Defaults for a user who never saved: no monitoring of found devices, scan type 0, no IP
	 * ranges, topology resolution on, and gateways not descended.
	 */
	public void loadDiscoverSettings(DiscoverTask task) {
		User user = controller.getCurrentUser();
		task.setMonitorDiscoveredDevices(getUserProperty(DISCOVER_MDD_KEY, false));
		task.setScanType(getUserProperty(DISCOVER_SCT_KEY, 0));
		task.setIpRanges(getUserProperty(DISCOVER_IPRS_KEY, ""));
		task.setResolveTopology(getUserProperty(DISCOVER_RT_KEY, true));
		task.setDescendSubnets(getUserProperty(DISCOVER_DG_KEY, false));
	}

	public static MainController getInstance() {
		if (instance == null) {
			instance = new MainController();
		}
		return instance;
	}

	/**
	 * Replaces the session and sets up TimeUtil; initialize later assigns the same field from its
	 * own argument.
	 */
	public void setController(ControllerClientSession client) {
		controller = client;
		TimeUtil.init();
	}

	/**
	 * Static path to the session for code without a controller reference; it creates the instance
	 * when needed, and in that case the session stays null until one is set.
	 */
	public static ControllerClientSession currentClient() {
		if (instance == null) {
			getInstance();
		}
		return instance.controller;
	}

	public ControllerClientSession getClient() {

		return controller;
	}

	/**
	 * Depth-first: a DataWidget refreshes and its children are not visited, a plain container
	 * passes the call to each child, and any other widget is ignored.
	 */
	public void refreshPanel(Widget panel) {
		if (panel instanceof DataWidget) {
			((DataWidget) panel).refreshData();
		} else if (panel instanceof ContainerWidget) {
			for (Widget child : ((ContainerWidget) panel).getChildWidgets()) {
				refreshPanel(child);
			}
		}
	}

	/**
	 * Same walk as refreshPanel, refreshing each TimelineView it reaches.
	 */
	public void refreshMarkers(Widget panel) {
		if (panel instanceof TimelineView) {
			((TimelineView) panel).refresh();
		} else if (panel instanceof ContainerWidget) {
			for (Widget child : ((ContainerWidget) panel).getChildWidgets()) {
				refreshMarkers(child);
			}
		}
	}

	protected MainController() {
		instance = this;
	}

	/**
	 * The entry is removed before it runs, so a runnable that registers a new action for the same
	 * id through putPending leaves that new one waiting.
	 */
	public void runPendingFor(Node node) {
		Runnable runnable = pendingActions.get(node.id);
		if (runnable != null) {
			pendingActions.remove(node.id);
			runnable.run();
		}
	}

	/**
	 * An empty selection gives an empty menu.
	 */
	public Menu createMenu(List<Node> service, int mode) {
		Menu menu = new Menu();
		if (service.size() > 0) {
			buildNodeMenu(service, menu, null, mode);
		}
		return menu;
	}

	/**
	 * Drops children from the end of the builder's list until size remain; fillDeviceProps uses it
	 * to erase a section header with nothing under it. A size at or above the current count
	 * removes nothing.
	 */
	private void trimItems(DiagramBuilder builder, int size) {
		List children = builder.getChildWidgets();
		while (children.size() > size) {
			children.remove(children.size() - 1);
		}
	}

	/**
	 * With one device, lays out the views from getApDetailViews when the device isAccessPoint,
	 * else from getStaDetailViews, in sections; with several, the summary views from
	 * getMultiDetailViews. Each view becomes a widget: a bar for the load and signal fields, a
	 * FirmwareLabel when FirmwareStatusRenderer finds a latest version, a DevicePropertyView for
	 * any other non-none field, and an empty label otherwise.
	 */
	public void fillDeviceProps(final List<Device> devices, DiagramBuilder _content, final User u) {
		if (devices.size() == 1) {
			Device d = devices.get(0);
			List<? extends SingleDevPropView> properties = (List) (d.isAccessPoint() ? u.getApDetailViews()
					: u.getStaDetailViews());
			// lastPos is the child count where the current section started, drawnCnt the items
			// drawn since then, groupsIndex the sections seen so far, and groupsDrawn a count of
			// sections judged non-empty.
			int lastPos = 0;
			int drawnCnt = 0;
			int groupsIndex = 0;
			List<DevicePropertyView> statusProps = new ArrayList<>();
			int groupsDrawn = 0;
			for (SingleDevPropView prop : properties) {
				Widget valNe = new SimpleLabel("");
				if (prop.propName.equals("signal") || prop.propName.equals("memUsage") || prop.propName.equals("amc")
						|| prop.propName.equals("amq") || prop.propName.equals("chain0Signal")
						|| prop.propName.equals("chain1Signal") || prop.propName.equals("cpuUsage")
						|| prop.propName.equals("airTime")) {
					DevicePropertyBar progressWidget = new DevicePropertyBar(prop, d, controller);
					valNe = progressWidget;
				} else if (prop.propName.equals("latestFirmwareVersion")) {
					String latestVersion = FirmwareStatusRenderer.getLatestVersion(d.getFirmwareVersion(),
							d.getLatestFirmwareVersion());
					if (latestVersion != null) {
						valNe = new FirmwareLabel(latestVersion, d.getLatestFirmwareVersion().getStatusColor());
					}
				} else if (!prop.isNone()) {
					valNe = new DevicePropertyView(prop, d);
					if (prop.propName.equals("operation") || prop.propName.equals("essid")
							|| prop.propName.equals("hostname")) {
						statusProps.add((DevicePropertyView) valNe);
					}
				}
				// At each section start the previous section is judged and erased when empty. For
				// the section that followed the device icon (groupsIndex 2 here) the trim keeps
				// lastPos + 1 children, so the icon added just before that header survives.
				// Example: icon at index 4, header at 5, no items; trimming to 5 leaves the icon.
				if (prop.isSection()) {
					if (groupsIndex == 0 || drawnCnt > 0) {
						groupsDrawn++;
					}
					// drop the previous group header when nothing was drawn under it
					if (groupsIndex == 2 && drawnCnt == 0) {
						trimItems(_content, lastPos + 1);
					} else if (groupsIndex != 0 && drawnCnt == 0) {
						trimItems(_content, lastPos);
					}
					lastPos = _content.getChildWidgets().size();
					drawnCnt = 0;
					// The large platform icon goes right before the second section's header, so
					// the first section stays above it.
					if (groupsIndex == 1) {
						_content.addHeader(DeviceArtwork.getLargeIconPath(d.getPlatform())).setPadding(new Margins(20, 0, 0, 0));
					}
					_content.addTaggedNode(new GroupHeader(prop.customName, valNe), prop);
					groupsIndex++;
				} else {
					// A row counts only when the device has a descriptor for the view's expression
					// and that descriptor is visible for this device; other rows are skipped
					// silently.
					Descriptor pt = d.getDescriptor(prop.propExpression);
					if (pt != null && pt.isVisible(d)) {
						_content.addTaggedLabeledItem(prop.getLabel(), valNe, prop);
						drawnCnt++;
					}
				}
			}
			// After the loop the last section is judged the same way and groupsDrawn lowered for
			// it; with a single non-empty section, the icon goes after it instead.
			if (groupsIndex != 0 && drawnCnt == 0) {
				trimItems(_content, lastPos);
				groupsDrawn--;
			} else if (groupsIndex == 1) {
				_content.addHeader(DeviceArtwork.getLargeIconPath(d.getPlatform()));
			}
			// When more than one section counted, the status views (operation, essid, hostname)
			// get setDecimals(DEVICE_PROP_WIDTH), that is 150.
			if (groupsDrawn > 1) {
				for (DevicePropertyView field : statusProps) {
					field.setDecimals(DEVICE_PROP_WIDTH);
				}
			}
		} else {
			// Several devices: no descriptor check and no trimming; every summary view is added,
			// with an empty label for none-type entries.
			for (MultiDevSummPropView prop : (List<MultiDevSummPropView>) (List) u.getMultiDetailViews()) {
				Widget valNe = prop.isNone() ? new SimpleLabel("") : new MultiDevSummaryValue(prop, devices);
				if (prop.isSection()) {
					_content.addTaggedNode(new GroupHeader(prop.customName, valNe), prop);
				} else {
					_content.addTaggedLabeledItem(prop.getLabel(), valNe, prop);
				}
			}
		}
	}

	/**
	 * Builds one ColumnDef per view whose field FieldLookup knows, silently skipping the rest. The
	 * title is the custom name, or the description when that is empty; the renderer follows the
	 * field name, and other fields keep the default. A non-zero sort marks the column resizable
	 * and sorts ascending for 1 and descending for any other value, so sort 2 gives descending.
	 */
	public void applyColumnInfo(TreeList panel, List<ColPropView> getter, boolean allowGrouping) {
		for (ColPropView col : getter) {
			MetaField metaField = FieldLookup.getMetaByName(col.propName);
			if (metaField == null) {
				continue;
			}
			ColumnDef cd = new ColumnDef(col.getPropExpression(), col.customName.isEmpty() ? col.getDescription() : col.customName,
					col.columnWidth);
			cd.defaultValue = col;
			switch (metaField.name) {
			case "deviceTag":
				cd.setVisible(true);
				cd.setRenderer(new DeviceIconRenderer(controller));
				cd.setGroupable(!allowGrouping);
				break;
			case "signal":
			case "chain0Signal":
			case "chain1Signal":
				cd.setRenderer(new SignalStrengthRenderer(controller));
				break;
			case "amq":
				cd.setRenderer(new PercentValueRenderer("amq"));
				break;
			case "amc":
				cd.setRenderer(new PercentValueRenderer("amc"));
				break;
			case "memUsage":
			case "cpuUsage":
			case "airTime":
				cd.setRenderer(new PercentBarRenderer());
				break;
			case "numNewAlerts":
				cd.setRenderer(new DeviceLabelRenderer());
				break;
			case "status":
				cd.setRenderer(new OnlineStatusRenderer());
				break;
			case "latestFirmwareVersion":
				cd.setRenderer(new FirmwareStatusRenderer());
				break;
			default:
				break;
			}
			cd.setChecked(col.isBold());
			if (col.sort != 0) {
				cd.resizable = true;
				cd.ascending = col.sort == 1;
			}
			panel.addColumn(cd);
		}
	}

	/**
	 * Clears the panel's columns first, so a second call rebuilds the columns rather than
	 * appending to them.
	 */
	public void applyUserColumns(TreeList panel) {
		User u = controller.getCurrentUser();
		panel.getColumns().clear();
		applyColumnInfo(panel, (List) u.getListColumnViews(), true);
	}

	/**
	 * Asks before flipping the user's advanced UI setting; on confirm the change is saved after
	 * the usual delay and the layout follows at once through applyDockingLayout.
	 */
	protected void toggleDocking() {
		boolean toDock = !controller.getCurrentUser().isAdvancedUi();
		Dialog.showConfirm((toDock ? "Enable" : "Disable") + " Device Panel Sections Docking?", toDock ? "Enable" : "Disable",
				"Cancel", getRootPanel(), event -> {
					controller.getCurrentUser().setAdvancedUi(toDock);
					scheduleSettingsSave();
					applyDockingLayout();
				});
	}

	/**
	 * Also matches the Log tab to the advanced-events setting, judged by the tab count: a third
	 * tab is added only when exactly two exist and removed only when exactly three do, and removal
	 * switches to the Control view.
	 */
	protected void applyDockingLayout() {
		if (controller.getCurrentUser().isAdvancedUi()) {
			showDockButtons();
		} else {
			hideDockButtons();
		}
		boolean showEvents = controller.getCurrentUser().isAdvancedEvents();
		if (showEvents && tabFolder.tabs.size() == 2) {
			tabFolder.addTab(new SimpleLabel("dummy3"), "Log");
			getRootPanel().markNeedsLayout();
		} else if (!showEvents && tabFolder.tabs.size() == 3) {
			tabFolder.removeTab(tabFolder.getChildWidgets().get(2));
			selectView(0);
		}

	}

	protected void selectTab(final int index) {
		selectTabInternal(index);
	}

	/**
	 * Posts a KeyInputHandler bound to this controller to the root panel; initialize calls this
	 * once.
	 */
	public void registerKeyInputHandler() {
		getRootPanel().postEvent(new KeyInputHandler(this));
	}

	public boolean hasShowProducts() {
		return controller.getCurrentUser().isShowProducts();
	}

	/**
	 * The backend's collected data is cleared only when the payload is non-empty and ReportSender
	 * reports success; otherwise it is kept for a later send.
	 */
	public void sendReport() {
		byte[] report = controller.getBackend().buildPayload(true);
		if (report.length > 0
				&& new ReportSender(getInstance().controller).send(controller.getServerSettings().getReporterUrl(), report)) {
			controller.getBackend().clearAll();
		}
	}

	/**
	 * Flips and saves the user's show-products flag, then, when a live view exists, refreshes all
	 * its scenes and invalidates it so it redraws.
	 */
	public void toggleShowProducts() {
		User u = controller.getCurrentUser();
		u.setShowProducts(!u.isShowProducts());
		scheduleSettingsSave();
		if (liveView != null) {
			liveView.refreshAllScenes();
			liveView.setShown(liveView.isShown());
			liveView.invalidateView();
		}
	}

	/**
	 * Returns true when it consumed the key. Key code 9 with Ctrl cycles tabs forward and with
	 * Shift backward; adding size - 1 before the modulo steps back without going negative. With
	 * three tabs and tab 0 selected, Shift gives (0 + 2) % 3 = 2 and Ctrl gives 1; with both held,
	 * Shift wins. Key code 114 focuses the device list's search field when it is shown.
	 */
	public boolean handleKeyPress(TreeList treeList, KeyboardEvent ev) {
		if (ev.keyCode == 9) {
			if ((ev.ctrlDown || ev.shiftDown) && tabFolder != null) {
				selectTab((tabFolder.getSelectedIndex() + (ev.shiftDown ? tabFolder.tabs.size() - 1 : 1)) % tabFolder.tabs.size());
				return true;
			}
		} else if (ev.keyCode == 114 && deviceListPanel != null && deviceListPanel.getSearchField().isShown()) {
			deviceListPanel.getSearchField().requestFocus();
			deviceListPanel.invalidateView();
			return true;
		}
		return false;
	}

	/**
	 * A flat tree lists every Device below dg as one list; otherwise the model mirrors dg's
	 * hierarchy. Either way a single Topology column, 800 px wide, is added with the device icon
	 * renderer, groupable only for the hierarchy.
	 */
	public void setupTree(Node dg, TreeList panel, boolean flat, boolean sync, boolean allowGrouping) {

		TreeDataModel model;
		if (flat) {
			List<Device> devices = dg.collectNodesByClass(Device.class);
			model = new TreeNodeList((List) devices);
		} else {
			model = new NodeTreeModel(dg);
		}
		panel.setModel(model);
		ColumnDef col = new ColumnDef("deviceTag", "Topology", 800);
		col.setVisible(true);
		col.setRenderer(new DeviceIconRenderer(controller));
		col.setGroupable(!flat);
		panel.addColumn(col);

	}

	/**
	 * Climbs from dest through its ancestors until one accepts source; false when none does,
	 * including for a null dest. buildNodeMenu passes new throwaway nodes as source just to ask
	 * where such a node could go.
	 */
	protected boolean canAddUnder(Node source, Node dest) {
		Node current = dest;
		while (current != null) {
			if (current.canAddChild(source)) {
				break;
			}
			current = current.getParent();
		}
		return current != null;

	}

	/**
	 * Unchecked: the caller's target type decides the cast, so a stored value of another type
	 * throws ClassCastException at the caller's assignment; null when the key is unset.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getUserSetting(String key) {
		return (T) controller.getCurrentUser().getUiProperty(key);
	}

	/**
	 * The setting holds a node id; the default comes back when no id is stored or the session no
	 * longer has that node.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Node> T getNodeSetting(String key, T defualt) {
		Integer matched = (Integer) controller.getCurrentUser().getUiProperty(key);
		if (matched == null) {
			return defualt;
		}
		Node node = controller.getNodeById(matched);
		return node != null ? (T) node : defualt;
	}

	/**
	 * Like getUserSetting but with a default for unset keys; the default also sets the expected
	 * type, so getUserProperty(key, 0) expects an Integer.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getUserProperty(String key, T def) {
		Object ret = controller.getCurrentUser().getUiProperty(key);
		if (ret == null) {
			return def;
		}
		return (T) ret;
	}

	/**
	 * Each write schedules the delayed save; several callers call scheduleSettingsSave again right
	 * after, which asks for the same task once more.
	 */
	public void setUserProperty(String key, Object value) {
		controller.getCurrentUser().putUiProperty(key, value);
		scheduleSettingsSave();
	}

	/**
	 * The task is due at now plus USR_UPDATE_DELAY_MS and filed with scheduleUnique under the key
	 * USR_OBJ_UPDATE.
	 */
	public void scheduleSettingsSave() {
		TaskScheduler.getInstance().scheduleUnique(new SaveSettingsTask(this),
				System.currentTimeMillis() + USR_UPDATE_DELAY_MS, "USR_OBJ_UPDATE");
	}

	/**
	 * The menu gets the full label path; a strip gets a button only when an image is given,
	 * labeled with everything after the first '|'. Example: MENU_MORE + "Ping" is "More...|Ping"
	 * in the menu and "Ping" on a strip. Returns the new strip button, or null when no button was
	 * made.
	 */
	public ButtonWidget addMenuEntry(Menu menu, ButtonStrip strip, String label, String image,
			ActionListener listener) {
		if (menu != null) {
			menu.addItem(label, image, listener);
		}
		if (strip != null && image != null) {
			int slash = label.indexOf('|');
			if (slash != -1) {
				label = label.substring(slash + 1);
			}
			strip.addButton(image, label, listener);
			return strip.getLastButton();
		}
		return null;
	}

	/**
	 * The menu is built before the focus check, so a selection with no focused item still runs the
	 * builders and then gets an error instead; an empty menu is not opened.
	 */
	public void showSelectionMenu(final ServiceContext ctx, final Point selectionPoint, int buttonNumber) {
		final Menu menu = new Menu();
		buildMenu(ctx.service, menu, null, ctx.flags);
		if (ctx.service.getFocusedItem() == null) {
			Dialog.showError("Please select at least one item", ctx.service);
			return;
		}
		if (menu.getChildWidgets().size() != 0) {
			menu.openFrom(ctx.service, selectionPoint, buttonNumber);
		}
	}

	/**
	 * Clears the strip and marks its panel for layout, copies the selected items into a list and
	 * passes it to buildNodeMenu. The list follows the selection set's iteration order, so the
	 * node buildNodeMenu treats as first need not be the focused one. With a strip, a menu button
	 * for the selection is appended. Always returns true.
	 */
	public boolean buildMenu(TreeList panel, Menu menu, ButtonStrip strip, int flags) {
		if (strip != null) {
			strip.getParentPanel().markNeedsLayout();
			strip.removeAll();
		}
		Node first = (Node) panel.getFocusedItem();
		boolean canAlt = false;
		if (first != null) {
			Class cls = first.getClass();
			for (Object node : panel.getSelectedItems()) {
				if (!node.getClass().equals(cls)) {
					canAlt = true;
					break;
				}
			}
		}
		List<Node> service = new ArrayList<>();
		for (Node node : (HashSet<Node>) (HashSet) panel.getSelectedItems()) {
			service.add(node);
		}

		getInstance().buildNodeMenu(service, menu, strip, flags);
		if (strip != null) {
			addContextMenuButton(strip, panel, flags);
		}
		return true;
	}

	public void refreshToolbarActions() {
		// the trees call this already while initialize builds them, before the panels exist
		if (devicesSync == null) {
			return;
		}
		// Buttons are built here only for the Control tab; the Live tab fills the same row itself
		// through setToolbar, and with the Log tab the row stays as it was.
		if (activePanel == deviceListPanel && toolbarActions != null) {
			toolbarActions.disposeChildren();
			HashSet selected = devicesSync.getSelection();
			if (selected != null && selected.size() > 0) {
				// Both flags start true and each device clears one: a monitored device clears
				// hasNonManaged, an unmonitored one clears hasManaged. All monitored leaves only
				// hasManaged true, all unmonitored leaves only hasNonManaged true, and a mix
				// clears both. So Start Monitoring shows whenever some device is unmonitored,
				// Configure and Add to UNMS whenever some device is monitored, and a mix shows all
				// three. A non-device stops the loop and no buttons are made.
				boolean devicesOnly = true;
				boolean hasManaged = true;
				boolean hasNonManaged = true;
				for (Object o : selected) {
					if (!(o instanceof Device)) {
						devicesOnly = false;
						break;
					}
					if (((Device) o).isOnlineOrOffline()) {
						hasNonManaged = false;
					} else {
						hasManaged = false;
					}
				}
				if (devicesOnly) {
					List<Device> devices = new ArrayList<>();
					for (Object o : selected) {
						devices.add((Device) o);
					}
					// The action buttons need control over every device, or a full admin; the
					// Device Menu button is added for any device-only selection.
					if (canManageAll(devices)) {
						if (!hasManaged || hasNonManaged) {
							ButtonWidget rebootDevices2 = new ButtonWidget("Start Monitoring");
							rebootDevices2.setHeight(24);
							rebootDevices2.setTextAlignment(3);
							rebootDevices2.setIcon("artwork/toolbar_icon_start_monitoring.png");
							rebootDevices2.setIconPosition(0);
							rebootDevices2.setIconGap(8);
							rebootDevices2.addActionListener(new StartMonitoringButtonAction(this, devices));
							toolbarActions.addCell(rebootDevices2);
						}
						if (!hasNonManaged || hasManaged) {
							ButtonWidget rebootDevices2 = new ButtonWidget("Configure");

							rebootDevices2.setHeight(24);
							rebootDevices2.setTextAlignment(3);
							rebootDevices2.setIcon("artwork/toolbar_icon_configuration.png");
							rebootDevices2.setIconPosition(0);
							rebootDevices2.setIconGap(8);
							rebootDevices2.addActionListener(new ConfigureButtonAction(this, devices));
							toolbarActions.addCell(rebootDevices2);
						}
						ButtonWidget rebootDevices2 = new ButtonWidget("Update Firmware");

						rebootDevices2.setHeight(24);
						rebootDevices2.setTextAlignment(3);
						rebootDevices2.setIcon("artwork/toolbar_icon_update_firmware.png");
						rebootDevices2.setIconPosition(0);
						rebootDevices2.setIconGap(8);
						rebootDevices2.addActionListener(new UpdateFirmwareButtonAction(this, devices));
						toolbarActions.addCell(rebootDevices2);

						if (!hasNonManaged || hasManaged) {
							rebootDevices2 = new ButtonWidget("Add to UNMS");
							rebootDevices2.setHeight(24);
							rebootDevices2.setTextAlignment(3);
							rebootDevices2.setIcon("artwork/alerts_checked.png");
							rebootDevices2.setIconPosition(0);
							rebootDevices2.setIconGap(8);
							rebootDevices2.addActionListener(event -> addToUnms(devices));
							toolbarActions.addCell(rebootDevices2);
						}

						rebootDevices2 = new ButtonWidget("Reboot");
						rebootDevices2.setHeight(24);
						rebootDevices2.setTextAlignment(3);
						rebootDevices2.setIcon("artwork/toolbar_icon_reboot.png");
						rebootDevices2.setIconPosition(0);
						rebootDevices2.setIconGap(8);
						rebootDevices2.addActionListener(new RebootButtonAction(this, devices));
						toolbarActions.addCell(rebootDevices2);
					}
					ButtonWidget menu = new ButtonWidget("artwork/ubntnew_dropdown_menu_icon_white.png", "Device Menu");
					menu.setHeight(24);
					menu.setTextAlignment(3);
					menu.addActionListener(new GroupedListAction(this, devices, menu));
					toolbarActions.addCell(menu);
				}
			}
			toolbarActions.markNeedsLayout();
		} else if (activePanel == liveView) {
			liveView.setToolbar(toolbarActions);
		}
	}

	/**
	 * The ServiceContext carries the strip, the tree and the flags; showItemMenuFor takes such a
	 * context and opens the menu at the strip's pointer position with button 1.
	 */
	public void addContextMenuButton(ButtonStrip strip, final TreeList panel, final int flags) {
		final ServiceContext ctx = new ServiceContext();
		ctx.flags = flags;
		ctx.controller = strip;
		ctx.service = panel;
		strip.addButton("artwork/ubnt_dropdown_menu_icon.png", "Show menu for selected items",
				new ContextAction(this, ctx));
	}

	/**
	 * Stamps the current time and the device id on the event before adding it under evts.
	 */
	private void stampEvent(CompositeNode evts, DeviceEvent evt, Device device) {
		evt.time = TimeUtil.now();
		evt.devId = device.id;
		evts.addChild(evt);
	}

	/**
	 * Reconnect runs ReconnectAction, and Exit or dismissal runs ExitOnDismissListener; the flag
	 * keeps later calls from opening a second dialog.
	 */
	public void showConnectionLost() {
		if (restartPrompted) {
			return;
		}
		restartPrompted = true;
		Dialog.showConfirmWithListener("Connection to airControl server was lost, would you like to reconnect?", "Reconnect", "Exit",
				getRootPanel(), new ReconnectAction(this), new ExitOnDismissListener(this));
	}

	/**
	 * Both platform checks lowercase the os.name property and test its prefix.
	 */
	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}

	public static boolean isMacOs() {
		return System.getProperty("os.name").toLowerCase().startsWith("mac os x");
	}

	/**
	 * Starts a new JVM with the current JVM options, a class path made of a fixed jar under the
	 * user's home directory followed by the current class path (joined with ';' on Windows and ':'
	 * elsewhere), and AirClient as main class, then exits this process. On Mac OS a dock icon
	 * option is added. If exec throws, the error is logged and the current client keeps running.
	 */
	public void restartApplication() {
		String javaBin = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		List<String> options = new ArrayList<>();
		options.add(javaBin);
		for (String o : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
			options.add(o.trim());
		}

		if (isMacOs()) {
			options.add("-Xdock:icon=ac2.icns");
		}

		options.add("-cp");
		StringBuilder cp = new StringBuilder(System.getProperty("user.home"));
		cp.append("/.AirControl2/lib/ac.jar");
		if (isWindows()) {
			cp.append(";");
		} else {
			cp.append(":");
		}
		cp.append(ManagementFactory.getRuntimeMXBean().getClassPath().toString().trim());

		options.add(cp.toString());
		options.add(AirClient.class.getName());

		try {
			logDebug("executing command with args: " + options.size() + " : " + options);
			String[] opt = new String[options.size()];
			int i = 0;
			for (String o : options) {
				logDebug("[" + o + "]");
				opt[i++] = o;
			}
			Runtime.getRuntime().exec(opt);
			System.exit(0);
		} catch (Throwable t) {
			logError("failed to restart client application", t);
		}
	}

	public void showAbout() {
		new AboutDialog().show(getRootPanel());
	}

	/**
	 * Reads the devp_s property, falling back to a fixed mode string, and lets
	 * DevicePanel.isDeviceMode interpret it.
	 */
	public boolean isDockedFromSettings() {
		return DevicePanel.isDeviceMode(getUserProperty("devp_s", "t|s-h-0.5-0.5|c-h-0.3-0.5"));
	}

	/**
	 * Moves the content panel between the two splits, swaps which split fills the tab border,
	 * flips devicePanelDocked and toggles the saved devp_s mode to match. Docked to undocked: the
	 * content leaves leftSplit to become rightSplit's second pane, rightSplit is inserted as
	 * leftSplit's first pane, and leftSplit replaces rightSplit in the border; the else branch
	 * undoes exactly that.
	 */
	public void swapDockLayout() {
		if (devicePanelDocked) {
			Widget firstWidget = leftSplit.getFirstPane();
			rightSplit.removeChild(leftSplit);
			rightSplit.addChild(firstWidget);
			leftSplit.removeChild(firstWidget);
			leftSplit.insertAt(rightSplit, 0);
			tabBorder.removeChild(rightSplit);
			tabBorder.addCell(leftSplit).markNewRow().expandY().fill().expandX();
		} else {
			Widget secondWidget = rightSplit.getSecondPane();
			rightSplit.removeChild(secondWidget);
			leftSplit.removeChild(rightSplit);
			leftSplit.insertAt(secondWidget, 0);
			rightSplit.addChild(leftSplit);
			tabBorder.removeChild(leftSplit);
			tabBorder.addCell(rightSplit).markNewRow().expandY().fill().expandX();
		}

		getRootPanel().markNeedsLayout();
		devicePanelDocked = !devicePanelDocked;
		setUserProperty("devp_s", DevicePanel.toggleMode(getUserProperty("devp_s", "t|s-h-0.5-0.5|c-h-0.3-0.5")));
		scheduleSettingsSave();

		refreshTaskView();
	}

	public void showItemMenuFor(ServiceContext service) {
		showSelectionMenu(service, service.controller.getInputState().getPosition(), 1);
	}

	public void setDefaultButtonSize(ButtonStrip strip) {
		strip.setButtonSize(25);
	}

	/**
	 * For a leaf with a parent, the parent is expanded to and selected instead of the leaf;
	 * otherwise the node itself is expanded to, with the selection unchanged. Either way the
	 * subtree under the chosen node reports its subdivision expansion to the groups tracker.
	 */
	public void revealInTree(Node rootNode, TreeList panel) {
		if (rootNode.getChildren().size() == 0 && rootNode.getParent() != null) {
			panel.expandTo(rootNode.getParent());
			panel.selectItem(rootNode.getParent());
			registerSubdivisions(rootNode.getParent());
		} else {
			panel.expandTo(rootNode);
			registerSubdivisions(rootNode);
		}
	}

	/**
	 * Uses only the first node: in the topology tree when that is shown, else in the group tree
	 * when that is shown; with neither shown, nothing happens.
	 */
	public void selectInTrees(List<Node> nodes) {
		if (topologyTree != null && topologyTree.isShown()) {
			revealInTree(nodes.get(0), topologyTree);
		} else if (groupTree != null && groupTree.isShown()) {
			revealInTree(nodes.get(0), groupTree);
		}
	}

	public void openNodeDetails(List<Node> service) {
		if (liveView != null) {
			liveView.openNodeDetails(service.get(0));
		}
	}

	public TaskListPanel getTaskPanel() {
		return taskPanel;
	}

	public void setTaskPanel(TaskListPanel taskPanel) {
		this.taskPanel = taskPanel;
	}

	/**
	 * The task is pinned to the host's id as its branch, and the task returned by initDevice with
	 * the session is the one that starts.
	 */
	public void addDeviceManually(PlaceableNode host) {
		AddDeviceTask task = new AddDeviceTask();
		task.setFixedToBranchId(host.id);
		startTask(task.initDevice(controller), false);
	}

	/**
	 * True only when the list holds both a HardwareItem that isDevice and one that is not; other
	 * node types are ignored. buildNodeMenu shows no menu at all for such a multi-selection.
	 */
	public boolean hasMixedHardware(List<Node> nodes) {
		boolean hasReal = false;
		boolean hasFake = false;
		for (Node node : nodes) {
			if (node instanceof HardwareItem) {
				if (((HardwareItem) node).isDevice()) {
					hasReal = true;
				} else {
					hasFake = true;
				}
			}

		}
		return hasReal && hasFake;
	}

	/**
	 * Fills a menu, a strip or both from one selection; the first node decides most entries and
	 * flags picks the mode. noDemo starts true, turns false when any selected device lacks control
	 * permission, and a full admin turns it back on; it gates the creation and removal entries.
	 */
	public void buildNodeMenu(final List<Node> service, final Menu menu, final ButtonStrip strip, final int flags) {
		if (service.size() == 0) {
			return;
		}

		final Node first = service.get(0);

		boolean noDemo = true;
		for (Node n : service) {
			if (n.isDevice() && !((Device) n).hasControlPermission()) {
				noDemo = false;
				break;
			}
		}

		if (!noDemo) {
			noDemo = controller.getCurrentUser().getRole().isFullAdmin();
		}

		if (service.size() != 1) {
			if (hasMixedHardware(service)) {
				return;
			}
		}
		if (first instanceof Tag) {

			// A tag's configurations may be restored by anyone passing noDemo, or by the user
			// whose name equals the tag's creator.
			if (noDemo || ((Tag) first).getCreatedUser().equals(controller.getCurrentUser().getName())) {
				addMenuEntry(menu, strip, "Restore Configurations from Tag", null, event -> restoreTagConfigs(service));
			}
		}

		if (flags == MODE_EXPAND && first instanceof PlaceableNode) {
			addMenuEntry(menu, strip, "Expand/Collapse All", null, event -> openNodeDetails(service));
		}

		if (first instanceof Device || first instanceof DivDevReference) {
			buildDeviceMenu(service, menu, strip, flags);
		} else if (first instanceof ThirdpartyDevice) {
			buildThirdPartyMenu(service, menu, strip, flags);
		}

		if (noDemo) {
			// Each creation entry asks canAddUnder with a new throwaway node of its type, so it
			// shows only when the first node or an ancestor accepts that type, and only in
			// MODE_NEW.
			if (flags == MODE_NEW && canAddUnder(new Firmware(), first)) {
				addMenuEntry(menu, strip, "Add Firmware ...", null, event -> addFirmware(first));
			}
			if (flags == MODE_NEW && canAddUnder(new User(), first)) {
				addMenuEntry(menu, strip, "New User", null, event -> addUser(first));
			}
			if (flags == MODE_NEW && canAddUnder(new Role(), first)) {
				addMenuEntry(menu, strip, "New Role", null, event -> addRole(first));
			}

			if (flags == MODE_NEW && canAddUnder(new FieldSet(), first)) {
				addMenuEntry(menu, strip, "New Chart Set ...", null, event -> addFieldSet(first));
			}

			if (flags == MODE_NEW && canAddUnder(new Rule(), first)) {
				addMenuEntry(menu, strip, "New Rule ...", null, event -> addRule(first));
			}

			// A separator goes before New Folder only when the menu already has items.
			if ((flags == MODE_DEFAULT || flags == MODE_NEW) && canAddUnder(new FolderNode(), first)) {
				if (menu != null && menu.getItemCount() != 0) {
					menu.addSeparator();
				}
				addMenuEntry(menu, strip, "New Folder...", null, event -> addFolder(first));
			}
			if (flags == MODE_DEFAULT && first.hasParentOfClass(GroupsNode.class)) {
				addMenuEntry(menu, strip, "New Devices Group", null, event -> addDevicesGroup(first));
			}
			if (flags == MODE_NEW && (first instanceof TasksGroup || first instanceof TaskTemplatesGroup)) {
				addMenuEntry(menu, strip, "New Task Template", null, event -> addTaskTemplate(first));
			}
		}

		if (flags == MODE_DEFAULT && first.isEditable()) {
			addMenuEntry(menu, null, "Edit " + first.getGenericNodeName(), null, event -> editNode(first));
		}

		if (flags == MODE_DEFAULT && menu != null && menu.getItemCount() != 0) {
			menu.addSeparator();
		}

		// One node gives "Remove " plus its own name; several give "Remove " plus the first node's
		// generic name and an "s", or "Tasks" for tasks, so a generic name G becomes "Remove Gs".
		if (first.canBeRemoved(controller) && noDemo) {
			addMenuEntry(menu, null,
					service.size() == 1 ? "Remove " + first.getNodeName()
							: "Remove "
									+ ((first instanceof AbstractTask) ? "Task" : first.getGenericNodeName()) + "s",
					null, event -> removeWithConfirm(service));
		}

		// Hardware items that are not devices also get a plain Remove, handled by
		// removeThirdParty.
		if (first instanceof HardwareItem) {
			if (!((HardwareItem) first).isDevice()) {
				if (noDemo) {
					addMenuEntry(menu, null, "Remove", null, event -> removeThirdParty((List) service));
				}
			}
		}

		// Discover is offered on placeable nodes that are not ignored devices and not under the
		// groups tree, only in MODE_DEFAULT, and only when canDiscover allows it for the first
		// node.
		if (first instanceof PlaceableNode && (first.isDevice() && !((Device) first).isIgnored() || !first.isDevice())
				&& !first.hasParentOfClass(GroupsNode.class) && flags == MODE_DEFAULT && canDiscover(first)) {
			addMenuEntry(menu, null, "Discover Devices", null, event -> discoverDevices((PlaceableNode) first, false));
		}
		if (noDemo && flags == MODE_DEFAULT && (first.isDevice() && !((Device) first).isIgnored() || !first.isDevice())
				&& !first.hasParentOfClass(GroupsNode.class)) {
			addMenuEntry(menu, strip, "Add Device Manually", null, event -> addDeviceManually((PlaceableNode) first));
		}
		// MODE_SELECT adds the device list's flat-view toggle, checked to the current state, and
		// select-all.
		if (flags == MODE_SELECT) {

			if (menu != null && menu.getItemCount() != 0) {
				menu.addSeparator();
			}
			if (menu != null && first instanceof HardwareItem) {
				menu.addItem("First Branch Level Only", event -> {
					if (deviceListPanel != null) {
						deviceListPanel.toggleFlatView();
					}
				}).setChecked(deviceListPanel.isFlatView());
			}
			addMenuEntry(menu, strip, "Select/Unselect All", null, event -> selectAllDevices());
		}
		if (flags == MODE_DEFAULT) {
			addMenuEntry(menu, strip, "Expand/Collapse All", null, event -> selectInTrees(service));
		}
		if (menu != null) {
			menu.removeLastIfEmpty();
		}
	}

	/**
	 * Server settings, users and roles need a full admin. The edit starts on the current edit
	 * dialog, not on node, which serves only for that check; with no dialog, nothing happens.
	 */
	private void editNode(Node node) {
		if (node instanceof ServerSettings || node instanceof User || node instanceof Role) {
			if (!controller.getCurrentUser().getRole().isFullAdmin()) {
				Dialog.showError("Insufficient privileges to perform this operation", getRootPanel());
				return;
			}
		}
		NodeEditDialog dialog = getEditDialog();
		if (dialog != null) {
			dialog.startEdit();
		}
	}

	/**
	 * Properties only, and only when every selected node has the same class.
	 */
	private void buildThirdPartyMenu(final List<Node> service, final Menu menu, final ButtonStrip strip,
			final int flags) {

		if (!sameClassOnly(service)) {
			return;
		}
		addMenuEntry(menu, strip, "Properties", null, event -> showProperties((List) service));
	}

	/**
	 * Builds an address from the decimal digits of mac after two fixed leading octets: 1234 splits
	 * into 1, 2, 3, 4 and gives FF:EE:01:02:03:04.
	 */
	public String formatMac(int mac) {
		int[] digits = splitDigits(mac);
		return "FF:EE:" + toHexByte(digits[0]) + ":" + toHexByte(digits[1]) + ":" + toHexByte(digits[2]) + ":"
				+ toHexByte(digits[3]);
	}

	public String formatIp(int ip) {
		int[] digits = splitDigits(ip);
		return Integer.toString(digits[0]) + "." + digits[1] + "." + digits[2] + "." + digits[3];
	}

	/**
	 * Lowercase hex padded to two digits: 11 gives 0b and 255 gives ff; values above 255 give more
	 * digits.
	 */
	public String toHexByte(int val) {
		String vs = Integer.toHexString(val);
		if (vs.length() == 1) {
			vs = "0" + vs;
		}
		return vs;
	}

	/**
	 * Peels off the last three decimal digits into indexes 3, 2 and 1; index 0 keeps the rest.
	 * Example 98765: ret[3] = 5, ret[2] = 6, ret[1] = 7, ret[0] = 98.
	 */
	public int[] splitDigits(int val) {
		int[] ret = new int[4];
		ret[3] = val % 10;
		int v2 = val / 10;
		ret[2] = v2 % 10;
		int v3 = v2 / 10;
		ret[1] = v3 % 10;
		ret[0] = v3 / 10;
		return ret;
	}

	/**
	 * When the first node is a device, the permission check runs first; then a RestoreTask starts
	 * for the tag at the head of the list.
	 */
	public void restoreTagConfigs(List<Node> service) {

		if (service.get(0) instanceof Device) {
			final List<Device> devices = new ArrayList<>();
			devices.add((Device) service.get(0));
			if (!canPerformDevices(devices)) {
				return;
			}
		}

		Tag tag = (Tag) service.get(0);
		startTask(new RestoreTask(tag, controller), false);

	}

	/**
	 * With copyToClipboard, each device's toString goes on its own line into the system clipboard;
	 * otherwise a CopyDeviceFieldsDialog opens for the devices.
	 */
	public void copyOrShowDetails(List<Device> devices, boolean copyToClipboard) {
		if (copyToClipboard) {
			StringBuilder buffer = new StringBuilder();
			for (Device d : devices) {
				if (buffer.length() != 0) {
					buffer.append("\n");
				}
				buffer.append(d.toString());
			}
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(buffer.toString()), null);
		} else {
			CopyDeviceFieldsDialog dialog = new CopyDeviceFieldsDialog(devices);
			dialog.show(getRootPanel());
		}
	}

	public void selectAllDevices() {
		deviceListPanel.getListView().toggleSelectAll();
	}

	public void onDevicesChanged(List<Device> list) {
	}

	/**
	 * Works on the devices toDevices resolves, and only when every node has the same class. One
	 * pass sorts them: offline ones into offline (any other device clears canReattach), online
	 * ones into toOnline, devices with no placement root into reattach (setting hasManaged), and
	 * unmonitored or monitored ones into unmanaged or managed.
	 */
	private void buildDeviceMenu(final List<Node> list, final Menu menu, final ButtonStrip strip, final int flags) {
		boolean sameClass = sameClassOnly(list);
		if (!sameClass) {
			return;
		}
		final List<Device> devices = toDevices(list);
		final List<Device> toOnline = new ArrayList<>();
		final List<Device> offline = new ArrayList<>();
		final List<Device> reattach = new ArrayList<>();
		final List<Device> unmanaged = new ArrayList<>();
		final List<Device> managed = new ArrayList<>();

		final Device first = devices.get(0);
		boolean canManageAll = canManageAll(devices);
		boolean canReattach = true;
		boolean hasManaged = false;
		boolean hasUnmanaged = false;
		boolean hasMonitored = false;

		for (final Device d : devices) {
			if (d.isOffline()) {
				offline.add(d);
			} else {
				canReattach = false;
			}
			if (d.isOnline()) {
				toOnline.add(d);
			}

			if (d.getPlacementRoot() == null) {
				reattach.add(d);
				hasManaged = true;
			}
			if (!d.isOnlineOrOffline()) {
				unmanaged.add(d);
				hasUnmanaged = true;
			} else {
				managed.add(d);
				hasMonitored = true;
			}
		}

		// With control over all devices: Reconnect Now when every device is offline; when some
		// device has no placement root, only Reattach and Remove are added and the method returns,
		// skipping even Open Web-UI.
		if (canManageAll) {
			if (canReattach) {
				addMenuEntry(menu, strip, "Reconnect Now", null, event -> reconnectDevices(offline, false));
			}

			if (hasManaged) {
				addMenuEntry(menu, null, "Reattach to Topology", null, event -> moveToUnplaced(reattach));
				addMenuEntry(menu, strip, "Remove", null, event -> forceRemove(devices));
				return;
			}

			if (managed.size() > 0) {
				addMenuEntry(menu, strip, "Stop Monitoring", null, event -> unmanageDevices(managed, false));
			}
			if (hasUnmanaged) {
				addMenuEntry(menu, strip, "Start Monitoring", null, event -> manageDevices(unmanaged, false));
			}
			addMenuEntry(menu, strip, "Configure", null, event -> configureDevices(devices));

			addMenuEntry(menu, strip, "Update Firmware", null, event -> updateFirmware(devices));

			addMenuEntry(menu, strip, "Reboot", null, event -> rebootDevices(devices, false));
		}

		// Open Web-UI is offered even without control permission; everything in the More...
		// submenu needs it.
		addMenuEntry(menu, strip, "Open Web-UI", null, event -> openWebUi(devices));
		if (canManageAll) {
			addMenuEntry(menu, strip, MENU_MORE + "Ping", null, event -> pingDevices(devices, false));
			// Speed Test is hidden only when every device runs legacy firmware; speedTest itself
			// rejects a selection with any legacy device.
			if (!allLegacy(devices)) {
				addMenuEntry(menu, strip, MENU_MORE + "Speed Test", null, event -> speedTest(devices, false));
			}
			if (hasMonitored) {
				addMenuEntry(menu, strip, MENU_MORE + "Tag Configuration", null, event -> tagConfigurations(managed));
			}
			if (hasMonitored) {
				addMenuEntry(menu, strip, MENU_MORE + "Download Configuration", null,
						event -> downloadConfigs(managed));
				addMenuEntry(menu, strip, MENU_MORE_UNMS + "Update Status", null, event -> syncConfigBackups(devices));
				addMenuEntry(menu, strip, MENU_MORE_UNMS + "Add to UNMS", null, event -> addToUnms(devices));

			}
			addMenuEntry(menu, strip, MENU_MORE_MALWARE + "Detect Malware", null, event -> cleanMalware(devices, true));
			addMenuEntry(menu, strip, MENU_MORE_MALWARE + "Detect and Clean Malware", null,
					event -> cleanMalware(devices, false));

			// Inside a devices group in MODE_SELECT there are add, move and remove group entries;
			// elsewhere only Add to Group.
			if (flags == MODE_SELECT && deviceListPanel != null && deviceListPanel.hasDevicesGroup()) {
				addMenuEntry(menu, strip, MENU_MORE + "Add to Another Group ...", null, event -> addToGroup(devices));
				addMenuEntry(menu, strip, MENU_MORE + "Move to Another Group ...", null, event -> moveToGroup(devices));
				addMenuEntry(menu, strip, MENU_MORE + "Remove from This Group", null,
						event -> removeFromGroup(devices));
			} else {
				addMenuEntry(menu, strip, MENU_MORE + "Add to Group ...", null, event -> addToGroup(devices));
			}
			if (first.hasControlPermission()) {
				addMenuEntry(menu, strip, MENU_MORE + "Remove", null, event -> forceRemove(devices));
			}

			if (!first.isIgnored()) {
				addMenuEntry(menu, strip, MENU_MORE + "Ignore", null, event -> moveToIgnored(devices));
			}

		}
		// Without control over all devices, Properties and Copy Details sit at the top level
		// instead of under More....
		addMenuEntry(menu, strip, canManageAll ? MENU_MORE + "Properties" : "Properties", null,
				event -> showProperties((List) devices));
		if (showDeveloperMenu) {
			addMenuEntry(menu, strip, "More...|Simulation Setup", null, event -> onDevicesChanged(devices));
		}
		addMenuEntry(menu, strip, canManageAll ? MENU_MORE + "Copy Details..." : "Copy Details...", null,
				event -> copyOrShowDetails(devices, false));

		// Show or Hide Device Details go only to the strip, since the menu argument is null, and
		// which one appears depends on the live view's current state.
		if (flags == MODE_EXPAND && liveView != null && !liveView.isDetailsVisible()) {
			addMenuEntry(null, strip, "Show Device Details", null, event -> setDevicesDetailsVisible(devices, true));
		}
		if (flags == MODE_EXPAND && liveView != null && liveView.isDetailsVisible()) {
			addMenuEntry(null, strip, "Hide Device Details", null, event -> setDevicesDetailsVisible(devices, false));
		}

	}

	/**
	 * Sends one AlertEvent per device, its text tagged with the current time modulo 1000.
	 */
	protected void sendDebugEvents(List<Device> devices) {
		for (Device d : devices) {
			AlertEvent gs = new AlertEvent("debug event " + TimeUtil.now() % 1000, 2, d.id, TimeUtil.now(), 100000);
			controller.sendUpdate(gs);
		}
	}

	/**
	 * Builds one batch for all devices: each is cloned, given status 1 and put under an
	 * unplaced-devices folder of its original subnet root when that root is a device that is not
	 * ignored, else of the topology root, which also covers an id that resolves to nothing.
	 * Folders are looked up once per target id and cached in foldersMap; a missing one is created
	 * with a fresh id, added to the batch and reused, so three devices from one root share one new
	 * folder. One sendUpdate carries everything.
	 */
	protected void moveToUnplaced(List<Device> devices) {
		DeviceSyncBatch core = new DeviceSyncBatch();
		Map<Integer, UnplacedDevicesFolder> foldersMap = new HashMap<>();
		TopologyRoot root = controller.getTopologyRoot();
		int targetFach = root.id;
		for (Device src : devices) {
			Device copy = (Device) src.Clone(false);
			copy.setStatus(1);

			PlaceableNode p = (PlaceableNode) controller.getNodeById(copy.getOrigSubnetRootId());
			if (p instanceof Device && !((Device) p).isIgnored()) {
				targetFach = p.id;
			} else {
				p = root;
				targetFach = root.id;
			}

			UnplacedDevicesFolder fach = foldersMap.get(targetFach);
			if (fach == null) {
				fach = controller.findUnplacedFolder(p);
				if (fach == null) {
					fach = new UnplacedDevicesFolder();
					fach.setId(controller.nextId());
					fach.setParentId(targetFach);
					core.addPlaceableNode(fach);
				}
				foldersMap.put(targetFach, fach);
			}
			core.putHardwareItem(copy, fach.id);
		}
		controller.sendUpdate(core);
	}

	/**
	 * detectOnly true only detects, false also cleans; permission is checked before the task
	 * starts.
	 */
	private void cleanMalware(List<Device> devices, boolean detectOnly) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		startTask(new CleanMalwareTask(detectOnly).addNodes(devices, controller, true), false);
	}

	/**
	 * Fetches the devices' stored configuration backups and, for each device whose conntime equals
	 * HardwareItem.UNMS_STATUS_UNKNOWN, derives an update from the unzipped configuration; only
	 * non-null updates are sent, each on its own.
	 */
	private void syncConfigBackups(List<Device> devices) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		List<ConfigurationBackup> list = ConfigurationBackupManager.getInstance(controller).fetchBackups(devices, false, false);
		if (list.size() > 0) {
			for (ConfigurationBackup bu : list) {
				Device device = controller.getDeviceById(bu.devId);
				if (device.getConntime() == HardwareItem.UNMS_STATUS_UNKNOWN) {
					ItemUpdate cb = BoardConfigUtils.syncUnmsStatus(device, ByteUtil.gunzip(bu.configContentGzipped));
					if (cb != null) {
						controller.sendUpdate(cb);
					}
				}
			}
		}
	}

	/**
	 * Collects the backups for the chosen history entries, looking in the local manager first and
	 * then in the session, drops entries found in neither, and hands the rest to
	 * saveConfigBackups.
	 */
	public void restoreBackups(List<BackupHistoryEntry> service) {
		List<ConfigurationBackup> list = new ArrayList<>();
		for (BackupHistoryEntry e : service) {
			ConfigurationBackup cb = ConfigurationBackupManager.getInstance(controller).getBackupById(e.getId());
			if (cb == null) {
				cb = controller.getBackup(e.getId());
			}
			if (cb != null) {
				list.add(cb);
			}
		}
		saveConfigBackups(list);
	}

	public void downloadConfigs(List<Device> devices) {
		List<ConfigurationBackup> list = ConfigurationBackupManager.getInstance(controller).fetchBackups(devices, false, false);
		saveConfigBackups(list);
	}

	/**
	 * A single backup goes to one file the user names, suggested from the device and the backup's
	 * time; several go into a chosen folder, each named from its device and that device's
	 * configBackupTime. Cancelling writes nothing. The folder branch counts written files and
	 * reports the total, so three backups give "3 configuration backups saved to" plus the folder.
	 */
	public void saveConfigBackups(List<ConfigurationBackup> list) {
		if (exporting || list.size() == 0) {
			return;
		}
		// if single, save as file, else select directory
		if (list.size() == 1) {
			ConfigurationBackup cb = list.get(0);
			Device device = controller.getDeviceById(cb.getDeviceId());
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			chooser.setSelectedFile(new File(MiscUtils.configFileName(device, cb.getTime())));
			// exporting is set before the modal chooser opens and cleared on both outcomes, so a
			// call made while the chooser is open returns at once.
			exporting = true;
			int result = chooser.showDialog(null, "Save configuration backup");

			if (result == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				chooser.cancelSelection();
				exporting = false;
				if (list.size() == 0) {
					Dialog.showMessage("Configuration backup for selected device is missing. Please run configure "
							+ "or restart monitoring.", "Warning", getRootPanel());
					return;
				}
				ByteUtil.write(file, ByteUtil.gunzip(list.get(0).configContentGzipped));
				Dialog.showMessage("Configuration backup saved to " + file.getAbsolutePath(), "Information", getRootPanel());
			} else {
				exporting = false;
			}

		} else {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			exporting = true;
			int result = chooser.showDialog(null, ((list.size() == 1) ? "Save configuration backup"
					: "Save " + list.size() + " configuration backups") + " to folder");
			if (result == JFileChooser.APPROVE_OPTION) {
				File file = chooser.getSelectedFile();
				int count = 0;
				chooser.cancelSelection();
				exporting = false;
				for (ConfigurationBackup bu : list) {
					Device device = controller.getDeviceById(bu.devId);
					ByteUtil.write(new File(file, MiscUtils.configFileName(device, device.getConfigBackupTime())),
							ByteUtil.gunzip(bu.configContentGzipped));
					count++;
				}
				if (count == 0) {
					Dialog.showMessage("Configuration backup for selected device(s) is missing. Please run configure "
							+ "or restart monitoring.", "Warning", getRootPanel());
				} else {
					Dialog.showMessage((count == 1 ? "Configuration backup" : "" + count + " configuration backups")
							+ " saved to " + file.getAbsolutePath(), "Information", getRootPanel());
				}
			} else {
				exporting = false;
			}
		}
	}

	/**
	 * Every device must be monitored; the first one that is not is named in the error and nothing
	 * is tagged. Otherwise a name dialog opens, and CreateTagAction receives the list.
	 */
	public void tagConfigurations(final List<Device> service) {
		for (Device device : service) {
			if (!device.isOnlineOrOffline()) {
				Dialog.showError("Can not tag configuration of not managed device " + device.getNodeName(), getRootPanel());
				return;
			}
		}

		new TagNameDialog(this, "Tag Configurations of " + service.size() + " Device(s)", "Tag Name", "Tag", "",
				new CreateTagAction(this, service)).show(getRootPanel());
	}

	/**
	 * Acts on the devices group the list currently shows, and without one nothing changes; the
	 * session then collapses that group node.
	 */
	public void removeFromGroup(List<Device> service) {
		DevicesGroup group = deviceListPanel.getDevicesGroup();
		if (group == null) {
			return;
		}
		group.removeDevices(service);
		currentClient().collapseNode(group);
	}

	/**
	 * Needs at least one devices group; the dialog is built with false and no source group, unlike
	 * moveToGroup.
	 */
	public void addToGroup(List<Device> service) {

		List<DevicesGroup> list = controller.getDevicesGroups();
		if (list.size() == 0) {
			Dialog.showError("There are no groups created for manual device addition yet, please create them first",
					rootPanel);
			return;
		}
		DeviceGroupDialog dialog = new DeviceGroupDialog(service, list, false, null);
		dialog.show(getRootPanel());
	}

	/**
	 * Rebuilds the list in place through a HashSet, so duplicates by equals go away but the order
	 * becomes the set's iteration order; returns the same list object.
	 */
	public List<Node> dedupe(List<Node> list) {
		Set<Node> set = new HashSet<>(list);
		list.clear();
		list.addAll(set);
		return list;
	}

	/**
	 * With exactly one group there is nowhere to move to; otherwise the dialog is built with true
	 * and the list's current group as source.
	 */
	public void moveToGroup(List<Device> service) {
		List<DevicesGroup> list = controller.getDevicesGroups();
		if (list.size() == 1) {
			Dialog.showError("There is no other device group to move the devices to", rootPanel);
			return;
		}
		DeviceGroupDialog dialog = new DeviceGroupDialog(service, list, true, deviceListPanel.getDevicesGroup());
		dialog.show(getRootPanel());
	}

	/**
	 * At most 20 devices; the progress dialog, 350 by 250, closes when finished, and the opening
	 * runs on a new thread rather than in the caller.
	 */
	public void openWebUi(List<Device> service) {
		if (service.size() > 20) {
			Dialog.showError("Too many devices selected for opening Web-UI (maximum allowed: 20)", getRootPanel());
			return;
		}
		ProgressDialog progress = new ProgressDialog("Open Web-UI");
		progress.setCloseOnFinish(true);
		progress.openIn(getRootPanel(), 350, 250);
		new Thread(new OpenWebUiTask(this, service, progress)).start();
	}

	public void setDevicesDetailsVisible(List<Device> devices, boolean visible) {
		if (liveView != null) {
			liveView.setDetailsVisible(visible);
		}
	}

	/**
	 * After the permission check, every device must have managing permission; the error gives how
	 * many do not, as in "2 device(s) with unsupported firmware selected.", and no task starts.
	 */
	public void manageDevices(List<Device> devices, boolean onlyCheck) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		int unsupported = 0;
		for (final Device d : devices) {
			if (!d.hasManagingPermission()) {
				unsupported++;
			}
		}
		if (unsupported != 0) {
			Dialog.showError("" + unsupported + " device(s) with unsupported firmware selected.", getRootPanel());
			return;
		}
		startTask(new ManageTask().addNodes(devices, controller, false), onlyCheck);
	}

	public void unmanageDevices(List<Device> devices, boolean onlyCheck) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		startTask(new UnmanageTask().addNodes(devices, controller, false), onlyCheck);
	}

	/**
	 * Each filter switches to Control, resets the list through filterDevices with a predicate
	 * (null shows all), then pushes the device list's selection to the other views.
	 */
	public void showOnlineOnly() {
		tabFolder.selectIndex(TAB_CONTROL);
		filterDevices(node -> ((Device) node).isOnline());
		selectionHub.propagate(devicesSync);
	}

	public void showNotMonitored() {
		tabFolder.selectIndex(TAB_CONTROL);
		filterDevices(node -> !((Device) node).isOnlineOrOffline());
		selectionHub.propagate(devicesSync);
	}

	public void showOfflineOnly() {
		tabFolder.selectIndex(TAB_CONTROL);
		filterDevices(node -> ((Device) node).isOffline());
		selectionHub.propagate(devicesSync);
	}

	public void showAllDevices() {
		tabFolder.selectIndex(TAB_CONTROL);
		filterDevices((NodeMatcher) null);
		selectionHub.propagate(devicesSync);
	}

	/**
	 * Moves a node dragged in a tree under its new parent. The index is not used: the session
	 * places the node in tree order.
	 */
	public void moveNode(Node node, Node parent, int index) {
		controller.expandNodeRange(node, parent);
	}

	/**
	 * The rule the device list uses: the user has some permission on the device, and it is neither
	 * removed nor ignored.
	 */
	public boolean isDeviceVisible(Device device) {
		return device.permissionBits != 0 && !device.isRemoved() && !device.isIgnored();
	}

	/**
	 * Sets each device's status and sends one updateNode per device; the three wrappers below pass
	 * 1, 3 or 2.
	 */
	public void setDevicesMode(List<Device> devices, int mode) {
		for (Device d : devices) {
			d.setStatus(mode);
			controller.updateNode((Node) d);
		}
	}

	/**
	 * Climbs from dest to the first node that accepts newChild, remembering in oldNode the child
	 * it came from. If dest accepts at once and its parent does not, the editor opens directly
	 * with dest as parent and dest's child count as mode. Otherwise insertion is relative to
	 * oldNode within dest, whose index there feeds the dialog. Folders go through
	 * FolderNameDialog, which handles its own result; other types open the editor at
	 * computeInsertion's place once the dialog is confirmed.
	 */
	public void addNodeTo(Node newChild, Node dest) {

		if (!newChild.hasPermission(1, controller)) {
			Dialog.showError("Insufficient privileges to perform this operation", getRootPanel());
			return;
		}

		newChild.initDefaults();
		Node oldNode = null;
		while (!dest.canAddChild(newChild)) {
			oldNode = dest;
			dest = dest.getParent();
		}
		// Example: when dest accepts the new node and its parent does too, dest becomes oldNode,
		// its parent becomes dest, and the dialog offers adding into oldNode because oldNode
		// accepts it.
		if (oldNode == null && !dest.getParent().canAddChild(newChild)) {
			openNodeEditor(newChild, dest, dest.getChildren().size());
			return;
		}
		if (oldNode == null) {
			oldNode = dest;
			dest = oldNode.getParent();
		}
		int index = dest.getChildren().indexOf(oldNode);
		InsertPoint dlg;
		Node rootNode = dest;
		if (newChild instanceof FolderNode) {
			dlg = new FolderNameDialog(rootNode, index);
		} else if (newChild instanceof DevicesGroup) {
			dlg = new GroupNameDialog(oldNode, "New " + newChild.getGenericNodeName());
		} else {
			dlg = new InsertPoint(oldNode, "New " + newChild.getGenericNodeName());
		}
		dlg.setShowAddToNode(oldNode.canAddChild(newChild));
		if (newChild instanceof FolderNode) {
			dlg.show(getRootPanel());
			return;
		}
		dlg.showWithListener(getRootPanel(), event -> {
			if (newChild instanceof DevicesGroup && event.source instanceof GroupNameDialog) {
				((DevicesGroup) newChild).setNodeName(((GroupNameDialog) event.source).getGroupName());
			}
			NodeEntry loc = computeInsertion(rootNode, newChild, index, dlg.getPosition());
			openNodeEditor(newChild, loc.node, loc.index);
		});
	}

	/**
	 * Mode 2 targets the child of rootNode at index; any other mode targets rootNode itself. The
	 * returned index is where the session's node comparator places newChild among the target's
	 * children, not the index passed in.
	 */
	public NodeEntry computeInsertion(Node rootNode, Node newChild, int index, int mode) {
		Node oldNode = rootNode;
		// mode 2 inserts into the child at the given index
		if (mode == 2) {
			oldNode = rootNode.getChildren().get(index);
		}
		int insIndex = AbstractServerState.findInsertIndex(newChild, oldNode, controller.getNodeComparator());
		return new NodeEntry(oldNode, insIndex);

	}

	/**
	 * Several nodes read "Remove 3 G(s) ?" for three nodes with generic name G, or Task for tasks;
	 * a single node uses its own name.
	 */
	public void confirmRemove(List<Node> service, Widget parent) {
		Node first = service.get(0);
		String message = "Remove " + service.size() + " "
				+ ((first instanceof AbstractTask) ? "Task" : first.getGenericNodeName()) + "(s) ?";
		if (service.size() == 1) {
			message = "Remove " + service.get(0).getNodeName() + "?";
		}
		Dialog.showConfirm(message, "Yes", "No", parent, event -> removeNodes(service));
	}

	/**
	 * Nodes that cannot be removed, or that give a reason from canRemoveNow, are skipped without
	 * notice; the current panel then receives the whole list as its selection.
	 */
	public void removeNodes(List<Node> service) {
		for (Node node : service) {
			if (node.canBeRemoved(controller) && node.canRemoveNow(controller) == null) {
				controller.deleteNode(node);
			}
		}
		handleSelectionChanged(service);
	}

	/**
	 * Returns the first problem, or null when every node passes. A reason from canRemoveNow
	 * returns at once; a node that cannot be removed at all is reported unless it also lacks
	 * permission level 3, when the privileges message replaces it. Example: node A cannot be
	 * removed and lacks that permission, so the result is "Insufficient privileges to perform this
	 * operation".
	 */
	public String checkRemovable(List<Node> service) {
		String problem = null;
		for (Node node : service) {
			if (!node.canBeRemoved(controller)) {
				problem = "" + node.getNodeName() + " cannot be removed";
			} else {
				problem = node.canRemoveNow(controller);
				if (problem != null) {
					return problem;
				}
			}
			if (!node.hasPermission(3, controller)) {
				problem = "Insufficient privileges to perform this operation";
			}
			if (problem != null) {
				break;
			}
		}
		return problem;
	}

	/**
	 * Validation first, then a Yes/No confirm; only the confirm's action deletes.
	 */
	public void removeWithConfirm(List<Node> service) {
		String problem = checkRemovable(service);
		if (problem != null) {
			Dialog.showError(problem, getRootPanel());
			return;
		}
		confirmRemove(service, getRootPanel());
	}

	public void addDevicesGroup(Node rootNode) {
		addNodeTo(new DevicesGroup(), rootNode);
	}

	/**
	 * Task templates do not go through addNodeTo: a TaskTypeDialog for rootNode opens instead.
	 */
	public void addTaskTemplate(Node rootNode) {
		logDebug("new task template....");
		new TaskTypeDialog(rootNode).show(getRootPanel());

	}

	public void addFolder(Node rootNode) {
		addNodeTo(new FolderNode(), rootNode);
	}

	public void addRule(Node rootNode) {
		addNodeTo(new Rule(), rootNode);
	}

	public void setDeviceModeOne(List<Device> devices) {
		setDevicesMode(devices, 1);
	}

	public void setDeviceModeThree(List<Device> devices) {
		setDevicesMode(devices, 3);
	}

	public void setDeviceModeTwo(List<Device> devices) {
		setDevicesMode(devices, 2);
	}

	/**
	 * Any non-zero flags become 0 and zero becomes 3; each device is sent on its own.
	 */
	public void toggleDeviceFlag(List<Device> devices) {
		for (Device d : devices) {
			d.setFlags(d.getFlags() != 0 ? 0 : 3);
			controller.updateNode((Node) d);
		}
	}

	/**
	 * Clears an operation that is set, otherwise sets a fixed text, and sends each device on its
	 * own.
	 */
	public void toggleOperation(List<Device> devices) {
		for (Device d : devices) {
			String opr = d.hasOperation() ? null : "dummy operation";
			d.setOperation(opr);
			controller.updateNode((Node) d);
		}
	}

	/**
	 * Compares exact classes, so a Device and a subclass of it count as two. An empty list gives
	 * false, which makes the device and third-party menus add nothing.
	 */
	public boolean sameClassOnly(List<Node> list) {
		Set<Class> classes = new HashSet<>();
		for (Node node : list) {
			classes.add(node.getClass());
		}
		return classes.size() == 1;
	}

	/**
	 * Records each item's current parentId by id before the dialog opens and hands that map to
	 * HardwareParentUpdateAction; the dialog's second argument is true when control over all items
	 * is missing.
	 */
	public void showProperties(final List<HardwareItem> list) {
		final Map<Integer, Integer> parentIds = new HashMap<>();
		Set<Class> classes = new HashSet<>();
		for (HardwareItem item : list) {
			parentIds.put(item.id, item.parentId);
			classes.add(item.getClass());
		}

		DevicePropertiesDialog dialog = new DevicePropertiesDialog(list, !canManageAll(list));
		dialog.addActionListener(new HardwareParentUpdateAction(this, dialog, parentIds));
		dialog.show(getRootPanel());
	}

	/**
	 * Ignoring and forced removal share confirmRemoveDevices; force decides which of the two the
	 * confirmed action carries out.
	 */
	public void moveToIgnored(List<Device> devices) {
		confirmRemoveDevices(devices, false);
	}

	public void forceRemove(List<Device> devices) {
		confirmRemoveDevices(devices, true);
	}

	private void showInterdependentError() {
		Dialog.showError("Selected set of devices contains ones that are interdependent. Please select set of devices "
				+ "that are independent topologically", getRootPanel());
	}

	/**
	 * Refuses a selection in which one item is nested under another, then confirms with the count;
	 * HardwareItemsAction runs on confirm.
	 */
	private void removeThirdParty(final List<HardwareItem> list) {
		if (controller.hasNestedNodes(list)) {
			showInterdependentError();
			return;
		}
		Dialog.showConfirm("Remove " + list.size() + " third-party/planned device(s) from topology?", "Remove", "Cancel",
				getRootPanel(), new HardwareItemsAction(this, list));
	}

	/**
	 * After the nesting check, the wording depends on how many selected devices are still
	 * monitored: any monitored device gives a warning with a Force button, otherwise a plain
	 * confirm for removal or for moving to the ignored folder. Every branch carries the same
	 * ApplyDeviceChangesAction.
	 */
	private void confirmRemoveDevices(List<Device> devices, boolean force) {
		if (controller.hasNestedNodes(devices)) {
			showInterdependentError();
			return;
		}
		ApplyDeviceChangesAction action = new ApplyDeviceChangesAction(this, devices, force);
		int managedCount = 0;
		for (Device d : devices) {
			if (d.isOnlineOrOffline()) {
				managedCount++;
			}
		}
		if (managedCount != 0) {
			Dialog.showConfirm("There are " + managedCount + " managed device(s) in the selection, "
					+ "these should have been unmanaged first", "Force "
							+ (force ? "removal" : (" moving to 'Ignored Devices' folder")),
							"Cancel", getRootPanel(), action);
		} else {
			if (force) {
				Dialog.showConfirm("Remove " + devices.size() + " not-managed device(s) from topology?", "Remove", "Cancel",
						getRootPanel(), action);
			} else {
				Dialog.showConfirm("Move " + devices.size() + " not-managed device(s) to 'Ignored devices' folder?", "Move",
						"Cancel", getRootPanel(), action);
			}
		}
	}

	/**
	 * Moves each child of each listed node one level up, under that node's own parent: hardware
	 * through putHardwareItem, other nodes through addNodeTarget.
	 */
	void collectChildren(List<Node> list, DeviceSyncBatch trans) {

		for (Node node : list) {
			for (Node c : node.getChildren()) {
				if (c instanceof HardwareItem) {
					trans.putHardwareItem((HardwareItem) c, node.parent.id);
				} else {
					trans.addNodeTarget(c, node.parent.id);
				}
			}
		}

	}

	public void addFieldSet(Node rootNode) {
		addNodeTo(new FieldSet(), rootNode);
	}

	public void addUser(Node node) {
		addNodeTo(new User(), node);
	}

	public void addRole(Node node) {
		addNodeTo(new Role(), node);
	}

	/**
	 * Opens at 600 by 350 inside the root panel and returns the dialog to the caller.
	 */
	public ChartSetDialog createChartSetDialog(Node n) {
		ChartSetDialog d = new ChartSetDialog(n, 0);
		d.openIn(getRootPanel(), 600, 350);
		return d;
	}

	/**
	 * A later runPendingFor with a node of this id runs r once.
	 */
	public void putPending(int id, Runnable r) {
		pendingActions.put(id, r);
	}

	public void addFirmware(Node rootNode) {
		uploadFirmware(rootNode);
	}

	/**
	 * Climbs from rootNode to the first node that accepts a Firmware, then lets the user pick
	 * several image files, starting in the last used folder when it still exists.
	 * FirmwareUploadThread receives the files, the progress dialog and items, and the target node;
	 * firmwareUploader must be set. uploadInProgress is true only while the chooser is open, so it
	 * blocks a second call during that time, not while the thread runs.
	 */
	public void uploadFirmware(Node rootNode) {
		if (uploadInProgress) {
			return;
		}
		uploadInProgress = true;
		Firmware testNode = new Firmware();

		Node destNode = rootNode;
		while (!destNode.canAddChild(testNode)) {
			destNode = destNode.getParent();
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		String lastDir = (String) getUserSetting("fwDialogLastUsedDirectoryPath");
		if (lastDir != null) {
			File f = new File(lastDir);
			if (f.exists()) {
				chooser.setCurrentDirectory(f);
			}
		}
		if (chooser.showDialog(((FullscreenCanvasView) getRootPanel().getRoot()).getFrame(),
				"Select firmware image files") == JFileChooser.APPROVE_OPTION) {

			final File[] files = chooser.getSelectedFiles();

			final UploadItem[] items = firmwareUploader.showUploadProgress(files, getRootPanel());
			final FileUploadProgressDialog dialog = firmwareUploader.getUploadDialog();

			new FirmwareUploadThread(this, files, dialog, items, destNode).start();
		}
		uploadInProgress = false;
	}

	/**
	 * Linear search over the session's firmware list comparing each file name with the given
	 * string; null when none matches.
	 */
	public Firmware findFirmware(final String hash) {
		for (Firmware fw : controller.getFirmwareList()) {
			if (fw.getFileName().equals(hash)) {
				return fw;
			}
		}
		return null;
	}

	/**
	 * Discovery from the menu or toolbar always resolves the topology and never descends gateways.
	 * The saved discovery settings are not read here.
	 */
	public void discoverDevices(final PlaceableNode rootNode, boolean onlyCheck) {
		DiscoverTask task = new DiscoverTask();
		task.setFromTopologyNodeId(rootNode.id);
		task.setResolveTopology(true);
		task.setDescendSubnets(false);
		startTask(task, onlyCheck);
	}

	/**
	 * References resolve to their devices and other nodes are dropped, so the result can be
	 * shorter than the input, and a device selected both directly and through a reference appears
	 * twice.
	 */
	public List<Device> toDevices(List<Node> nodes) {
		List<Device> list = new ArrayList<>();
		for (Node node : nodes) {
			if (node instanceof Device) {
				list.add((Device) node);
			} else if (node instanceof DivDevReference) {
				list.add(((DivDevReference) node).getRefDevice());
			}

		}
		return list;
	}

	/**
	 * A full admin passes without any per-node check; otherwise every node needs control
	 * permission. An empty list passes.
	 */
	public boolean canManageAll(List<? extends PlaceableNode> devices) {
		boolean canManage = true;

		if (controller.getCurrentUser().getRole().isFullAdmin()) {
			return canManage;
		}

		for (PlaceableNode node : devices) {
			if (!node.hasControlPermission()) {
				canManage = false;
				break;
			}
		}
		return canManage;
	}

	/**
	 * True for a full admin or when any entry of the role's permissions grants control.
	 */
	public boolean hasAnyDiscoveryRole() {
		Role role = controller.getCurrentUser().getRole();
		if (role.isFullAdmin()) {
			return true;
		}
		for (NodeRole nr : role.getPermissions()) {
			if (nr.isControl()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Non-admins need permission level 3 on the node itself.
	 */
	private boolean canDiscover(Node n) {
		Role role = controller.getCurrentUser().getRole();
		if (role.isFullAdmin()) {
			return true;
		}

		return n.hasPermission(3, controller);
	}

	public boolean isAdmin() {
		return controller.getCurrentUser().getRole().isFullAdmin();
	}

	public boolean canEditHardware(HardwareItem hwItem) {
		return controller.getCurrentUser().getRole().isFullAdmin() || hwItem.hasControlPermission();
	}

	public boolean canExecuteOnDevices(List<Device> devices) {
		return checkPermission(devices, true);
	}

	public boolean canPerformDevices(List<Device> devices) {
		return checkPermission(devices, false);
	}

	/**
	 * Shows the error itself, so callers just return on false; checkTask only picks the wording.
	 */
	public boolean checkPermission(List<Device> devices, boolean checkTask) {
		boolean canManage = canManageAll(devices);
		if (!canManage) {
			Dialog.showError(checkTask ? "Insufficient privileges to execute this task on selected set of devices"
					: "Insufficient privileges to perform this operation", getRootPanel());
			return false;
		}
		return true;
	}

	/**
	 * Checks in order, each stopping at its first hit: permission, configuration support, offline
	 * devices, then devices not yet monitored, for which a confirm offers to start monitoring just
	 * those through ManageTaskAction instead of configuring. Example: two unsupported out of three
	 * give "Configuration is not supported for 2 out of 3 selected devices."
	 */
	public void configureDevices(final List<Device> devices) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		int notSupported = 0;
		int notManaged = 0;
		int offline = 0;
		List<Device> forManage = new ArrayList<>();
		for (final Device d : devices) {
			if (!d.hasConfigurationPermission()) {
				notSupported++;
			}
			if (!d.isOnlineOrOffline()) {
				notManaged++;
				forManage.add(d);
			}
			if (d.isOffline()) {
				offline++;
			}
		}
		if (notSupported != 0) {
			Dialog.showError(
					notSupported == 1 ? "Configuration is not supported for this airOS version."
							: "Configuration is not supported for " + notSupported + " out of " + devices.size()
							+ " selected devices.",
							getRootPanel());
			return;
		}
		if (offline != 0) {
			// Only a one-device selection gets the short message; one offline device among several
			// gets the counted one.
			if (offline == 1 && devices.size() == 1) {
				Dialog.showError("Cannot configure a device that is offline", getRootPanel());
			} else {
				Dialog.showError("There are " + offline + " offline device(s) selected. " + "Please select a different set",
						getRootPanel());
			}
			return;
		}
		if (notManaged != 0) {
			String message = "Monitoring on " + notManaged
					+ " device(s) in the selected set is not started yet, it needs to be started to mass configure "
					+ "these devices";
			String option = "Start Monitoring " + notManaged + " Devices";
			if (devices.size() == 1) {
				message = "Monitoring on this device is not started yet, it needs to be started to mass configure it";
				option = "Start Monitoring Device";
			}
			Dialog.showConfirm(message, option, "Cancel", getRootPanel(), new ManageTaskAction(this, forManage));
			return;
		}
		startTask(new ConfigureTask().addNodes(devices, controller, false), false);
	}

	public void rebootDevices(final List<Device> devices, boolean onlyCheck) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		startTask(new RebootTask().addNodes(devices, controller, false), onlyCheck);
	}

	/**
	 * An empty selection and one with no eligible devices get their own errors; permission is
	 * checked on the eligible subset from filterEligible.
	 */
	public void syncLocation(final List<Device> devices, boolean onlyCheck) {
		if (devices.size() == 0) {
			Dialog.showError("No devices selected", getRootPanel());
			return;
		}

		List<Device> toSync = SyncLocationTask.filterEligible(devices);
		if (toSync.size() == 0) {
			Dialog.showError("Location sync is not required or not applicable for selected devices", getRootPanel());
			return;
		}
		if (!canExecuteOnDevices(toSync)) {
			return;
		}
		startTask(new SyncLocationTask().addNodes(devices, controller, true), onlyCheck);
	}

	public void reconnectDevices(final List<Device> devices, boolean onlyCheck) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		startTask(new ReconnectTask().addNodes(devices, controller, false), onlyCheck);
	}

	public void pingDevices(final List<Device> devices, boolean onlyCheck) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		startTask(new PingTask().addNodes(devices, controller, false), onlyCheck);
	}

	/**
	 * True for an empty list as well.
	 */
	protected boolean allLegacy(List<Device> devices) {
		for (Device device : devices) {
			if (!device.isLegacyFirmware()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Rejects the whole selection when any device runs legacy firmware or has a platform id known
	 * to either registry checked here.
	 */
	public void speedTest(final List<Device> devices, boolean onlyCheck) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		int incompat = 0;
		for (final Device d : devices) {
			if (d.isLegacyFirmware() || AirFiberAsicRegistry.getInstance().hasPlatformId(d.getPlatform())
					|| AirFiberFamily.getInstance().hasPlatformId(d.getPlatform())) {
				incompat++;
			}
		}
		if (incompat > 0) {
			Dialog.showError("Selection contains devices which does not support speed test!", getRootPanel());
			return;
		}
		startTask(new SpeedTask().addNodes(devices, controller, false), onlyCheck);

	}

	/**
	 * Only selections of several devices are checked for unplaced ones; when any exist, a warning
	 * confirm runs the update through UpdateFirmwareAction, otherwise the task starts at once.
	 */
	public void updateFirmware(final List<Device> devices) {
		if (!canExecuteOnDevices(devices)) {
			return;
		}
		if (devices.size() > 1) {
			int notPlacedCount = 0;
			for (final Device d : devices) {
				if (d.isUnplaced()) {
					notPlacedCount++;
				}
			}
			if (notPlacedCount != 0) {
				Dialog.showConfirm(
						"Warning: selection contains " + notPlacedCount
						+ " not placed device(s). Wrong firmware update order might cause devices "
						+ "to become inaccessible. Continue at your own risk.",
						"Continue", "Cancel", getRootPanel(), new UpdateFirmwareAction(this, devices));
			} else {
				startTask(new UpdateFirmwareTask().addNodes(devices, controller, false), false);
			}
		} else {
			startTask(new UpdateFirmwareTask().addNodes(devices, controller, false), false);
		}
	}

	/**
	 * Every device must be monitored, else the first one that is not is named and no dialog opens.
	 * After the key is entered, the task's message is built from it, devices needing no update for
	 * that key are filtered out, permission is checked on the rest, and the task starts with those
	 * only.
	 */
	public void addToUnms(final List<Device> devices) {
		for (Device device : devices) {
			if (!device.isOnlineOrOffline()) {
				Dialog.showError("Can't add to UNMS not managed device " + device.getNodeName(), getRootPanel());
				return;
			}
		}

		new UnmsKeyDialog(this, "Add to UNMS " + devices.size() + " Device(s)", "UNMS Key", "Add", "", event -> {
			String key = ((InputDialog) event.source).getText();
			AddToUnmsTask task = new AddToUnmsTask();
			task.createComebackMessage(key);
			if (devices.size() == 0) {
				Dialog.showError("No devices selected", getRootPanel());
				return;
			}

			List<Device> toSend = AddToUnmsTask.selectDevicesNeedingUpdate(devices, controller, key);
			if (toSend.size() == 0) {
				Dialog.showError("Selected devices are already added to UNMS", getRootPanel());
				return;
			}
			if (!canExecuteOnDevices(toSend)) {
				return;
			}
			startTask(task.addNodes(toSend, controller, true), false);
		}).show(getRootPanel());
	}

	public static void addFooter(ContainerWidget panel) {
		int style = 0;
		GLColor color = new GLColor(0.4f, 0.4f, 0.4f);
		int xmargin = Widget.LARGE_UI ? 32 : 25;
		int s = Widget.LARGE_UI ? 16 : 6;
		panel.addWithData(new SimpleLabel(AirServerLauncher.version).setColor(color).setStyle(style),
				new Attachment(3, xmargin, s));
		panel.addWithData(new SimpleLabel("Sample Company Ltd. Copyright 2009-2018 All Rights Reserved.").setColor(color)
				.setStyle(style), new Attachment(4, xmargin, s));
	}

	/**
	 * Creates, initializes and starts the groups tracker; a second call throws, so initialize runs
	 * it once and must reach it before anything reads groupsTracker.
	 */
	public void initTopLevelWidget() {
		if (groupsTracker != null) {
			throw new RuntimeException("setTopLevelWidget() should not be called more than once");
		}
		groupsTracker = new UiGroupsTracker(controller);
		groupsTracker.initialize();
		groupsTracker.start();
	}

	/**
	 * Uses the no-argument constructor through Class.newInstance; any failure, checked or not,
	 * comes back wrapped in a RuntimeException.
	 */
	public <T> T createInstance(@SuppressWarnings("rawtypes") Class c) {
		try {
			return (T) c.newInstance();
		} catch (Throwable t) {
			throw new RuntimeException(t);
		}
	}

	public void setLiveView(LiveViewPanel panel) {
		liveView = panel;
	}

	public MapScene getMapScene() {
		return mapScene;
	}

	public void setMapScene(MapScene mapSceneA) {
		mapScene = mapSceneA;
	}

	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public SimpleDateFormat getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(SimpleDateFormat timeFormat) {
		this.timeFormat = timeFormat;
	}

	public SimpleDateFormat getDateTimeFormat() {
		return dateTimeFormat;
	}

	public void setDateTimeFormat(SimpleDateFormat dateTimeFormat) {
		this.dateTimeFormat = dateTimeFormat;
	}

	public DeviceListPanel getDevicesPanel() {
		return deviceListPanel;
	}

	protected static void logDebug(String msg) {
		Loggers.uiLog.debug(msg);
	}

	protected static void logError(String msg, Throwable t) {
		Loggers.uiLog.error(msg, t);
	}

	public ContainerWidget getRootPanel() {
		return rootPanel;
	}

	/**
	 * The size dialogs follow: the main window's width in px, null while the window has no size.
	 */
	public SizeHint getWindowSizeHint() {
		if (rootPanel == null || rootPanel.getBounds() == null || rootPanel.getBounds().width == 0) {
			return null;
		}
		SizeHint hint = new SizeHint();
		hint.value = rootPanel.getBounds().width;
		return hint;
	}

	/**
	 * Interrupts viewThread whenever a non-null view is set; timelineView is volatile, so that
	 * thread reads the new value.
	 */
	public void setTimeline(TimelineView view) {
		timelineView = view;
		if (view != null && viewThread != null) {
			viewThread.interrupt();
		}
	}

	public UiGroupsTracker getGroupsTracker() {
		return groupsTracker;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int count) {
		pendingCount = count;
	}

	public DeviceTreeListener getDeviceTreeListener() {
		return firmwareUploader;
	}

	public void setDeviceTreeListener(DeviceTreeListener uploader) {
		firmwareUploader = uploader;
	}

	public NodeActions getTopologyPanel() {
		return topologyPanel;
	}

	public void setTopologyPanel(NodeActions topologyPanel) {
		this.topologyPanel = topologyPanel;
	}

	public Point getLastPoint() {
		return lastPoint;
	}

	public void setLastPoint(Point lastPoint) {
		this.lastPoint = lastPoint;
	}

	/**
	 * Both null counts as a match, a null hint against a set filter does not, and otherwise the
	 * strings must be equal.
	 */
	public boolean matchesHint(NodeEditDialog dialog) {
		String hint = dialog.getHint();
		if (hint == null && hintFilter == null) {
			return true;
		}
		if (hint == null) {
			return false;
		}
		return hint.equals(hintFilter);
	}

	public void setCurrentPanel(Widget currentPanel) {
		this.currentPanel = currentPanel;
	}

	public NodeToggleListener getNodeToggleListener() {
		return nodeToggleListener;
	}

	public void setNodeToggleListener(NodeToggleListener listener) {
		nodeToggleListener = listener;
	}

	/**
	 * With an RPC connection, starts an IdleWatchdog thread on it and sets its disconnect handler;
	 * the window listener is added either way. The root's root must be a FullscreenCanvasView,
	 * whose frame receives that listener.
	 */
	protected void initConnection() {
		RpcClient connection = controller.getConnection();
		if (connection != null) {
			new Thread(new IdleWatchdog(this, connection)).start();
		}
		addConnectionListener(rootPanel);
		((FullscreenCanvasView) getRootPanel().getRoot()).getFrame().addWindowListener(new RootWindowListener(this));
	}

	/**
	 * Stores the topmost root of panel, not panel itself.
	 */
	public void attachRootPanel(ContainerWidget panel) {
		rootPanel = (ContainerWidget) panel.getRoot();
		panel.postEvent(new RootPanelListener(this));
		// after every frame: send the stats and event requests the frame's queries queued
		rootPanel.onPost(new StatsFetchScheduler(this));
	}

	public ServerProfile getProfile() {
		return profile;
	}

	public void setProfile(ServerProfile profile) {
		this.profile = profile;
	}

	public boolean isSearchActive() {
		return searchBox != null && searchBox.isActive();
	}

	public boolean hasSearchText() {
		return searchBox != null && !searchBox.getText().isEmpty();
	}

	public SimpleLabel getWelcomeLabel() {
		return welcomeLabel;
	}

	public SelectionSyncBase getTopologySync() {
		return topologySync;
	}

	/**
	 * Walks the whole subtree, telling the groups tracker for each SubdivisionNode whether
	 * groupTree shows it expanded; recursion depth follows tree depth.
	 */
	public void registerSubdivisions(Node node) {
		if (node instanceof SubdivisionNode) {
			groupsTracker.updateSubdivision((SubdivisionNode) node, groupTree.isExpanded(node));
		}
		for (Iterator iterator = node.getChildren().iterator(); iterator.hasNext();) {
			Node child = (Node) iterator.next();
			registerSubdivisions(child);
		}
	}

	/**
	 * Per-tab values, with defaults of 230 for rightSplit, 320 for leftSplit and not maximized; on
	 * the Live tab the keys end in tv1. The maximized flag picks the panes of both splits.
	 */
	public void applyViewOffsets() {
		rightSplit.setSplitPosition(getUserProperty(UI_VER_OFFSET_KEY + tabSuffix(), Integer.valueOf(230)).intValue());
		leftSplit.setSplitPosition(
				getInstance().getUserProperty(UI_HOR_OFFSET_KEY + tabSuffix(), Integer.valueOf(320)).intValue());
		boolean maximized = getUserProperty(UI_TV_MODE_KEY + tabSuffix(), Boolean.valueOf(false)).booleanValue();
		leftSplit.selectPane(true, maximized);
		rightSplit.selectPane(false, maximized);
		getRootPanel().markNeedsLayout();
	}

	private Widget createPlaceholderPanel() {
		placeholderPanel = new ContainerWidget();
		return placeholderPanel;
	}

	/**
	 * Two items separated by a line, opened from anchor at point.
	 */
	protected void showUserMenu(Widget anchor, Point point) {
		Menu menu = new Menu();
		menu.addItem("Edit User Settings", new EditUserSettingsAction(this));
		menu.addSeparator();
		menu.addItem("Logout", new LogoutAction(this));
		menu.openFrom(anchor, point, 0);
	}

	/**
	 * The current user's editor is built ready for editing and shown in an overlay dialog of 1100
	 * by 590 inside the tab border.
	 */
	protected void editUserSettings() {
		User user = controller.getCurrentUser();
		NodeEditDialog editor = PanelFactory.createPanel(user, controller);
		editor.setNodes(user.getAsList());
		editor.setChanged(true);
		editor.buildDialog();
		editor.setHidden(false);
		Dialog dialog = new OverlayDialog("Edit " + user.getNodeName());
		dialog.setGridLayout(0, 0);
		dialog.setCloseable(true);
		dialog.addCell(editor).expandX().fill();
		Size size = new Size(1100, 590);
		dialog.setSize(size);
		dialog.openIn(tabBorder, size.width, size.height);
	}

	/**
	 * Only the first character of devp_s matters here: 'd' shows the undock icon, anything else
	 * the dock icon. undockToggle is set by showDockButtons.
	 */
	public void updateDockIcon() {
		boolean docked = getUserProperty("devp_s", "t|s-h-0.5-0.5|c-h-0.3-0.5").charAt(0) == 'd';
		undockToggle.setIcon(docked ? "artwork/undock_icon.png" : "artwork/dock_icon.png");
	}

	/**
	 * Control gives tv0, Live tv1 and Log tv2.
	 */
	final String tabSuffix() {
		return "tv" + tabFolder.getSelectedIndex();
	}

	/**
	 * Builds new settings and undock handle buttons on each call, makes them leftSplit's handle
	 * children with 5 px margin and spacing, then matches the undock icon to the saved mode.
	 */
	private void showDockButtons() {
		List buttons = new ArrayList<>();
		buttons.add(settingsToggle = new HandleButton("artwork/dock_settings_icon.png", new DockSettingsAction(this)));
		buttons.add(undockToggle = new HandleButton("artwork/undock_icon.png", new UndockAction(this)));
		leftSplit.setListMargin(5);
		leftSplit.setListSpacing(5);
		leftSplit.setChildren(buttons);
		updateDockIcon();
	}

	private void hideDockButtons() {
		leftSplit.setChildren((List) null);
	}

	/**
	 * Saves both splits' current divider positions before animating, stores the flipped state for
	 * this tab, and animates both splits toward it; TickListener receives the animation ticks.
	 */
	public void toggleMaximize() {
		collapseTaskPanel();
		boolean maximized = leftSplit.hasHiddenPane();
		rightSplit.setSavedPosition(rightSplit.getSplitPosition());
		leftSplit.setSavedPosition(leftSplit.getSplitPosition());
		setUserProperty(UI_TV_MODE_KEY + tabSuffix(), Boolean.valueOf(!maximized));
		scheduleSettingsSave();
		leftSplit.animateTo(true, !maximized);
		rightSplit.animateTo(false, !maximized);
		AnimationManager.startAnimation(new TickListener(this), 300L, 0.0F, 10L);
	}

	/**
	 * Switches the content pane to the panel for index, creating it on first use. The old panel is
	 * taken out of whichever split holds it (leftSplit's first pane when docked, rightSplit's
	 * second otherwise), gets onHide, and the new one takes the same place. An index past the tab
	 * count is clamped to the last tab.
	 */
	public void selectView(int index) {
		if (index >= tabFolder.tabs.size()) {
			index = tabFolder.tabs.size() - 1;
		}
		collapseTaskPanel();
		tabFolder.selectIndex(index);
		if (devicePanelDocked) {
			leftSplit.removeChild(leftSplit.getFirstPane());
		} else {
			rightSplit.removeChild(rightSplit.getSecondPane());
		}
		ContainerWidget panel;
		// Choosing Control also creates the live view if absent, and leaves maximized mode when
		// this tab's saved state is maximized.
		if (index == TAB_CONTROL) {
			if (deviceListPanel == null) {
				createDeviceListPanel(null);
				contentPanels.set(TAB_CONTROL, deviceListPanel);
			}
			panel = deviceListPanel;
			searchBox.setShown(false);
			if (liveView == null) {
				createLiveView(controller.getCurrentUser().getLiveViews().get(0), "x", false, true);
				contentPanels.set(TAB_LIVE, liveView);
			}
			if (isViewMaximized()) {
				toggleMaximize();
			}
		} else if (index == TAB_LIVE) {
			if (liveView == null) {
				createLiveView(controller.getCurrentUser().getLiveViews().get(0), "x", false, true);
				contentPanels.set(TAB_LIVE, liveView);
			}
			searchBox.setShown(true);
			panel = liveView;
		} else {
			// The Log panel takes the last slot of contentPanels.
			if (eventsPanel == null) {
				createEventsPanel();
				contentPanels.set(contentPanels.size() - 1, eventsPanel);
			}
			panel = eventsPanel;
		}
		activePanel.onHide();
		activePanel = panel;
		// Every panel placed here is cast to NodeToggleListener, so each must implement it.
		setNodeToggleListener((NodeToggleListener) activePanel);
		if (devicePanelDocked) {
			leftSplit.insertAt(activePanel, 0);
			leftSplit.markNeedsLayout();
		} else {
			rightSplit.addChild(activePanel);
			rightSplit.markNeedsLayout();
		}
		activePanel.onShow();
		activePanel.setEnabled(true);
		// On Control, the device list takes over the topology tree's selection: cleared, then each
		// selected item added and expanded to. With pendingSort the list is first reset to the
		// items' shared parent, or to everything when parents differ or the first item is the
		// topology root.
		if (index == TAB_CONTROL) {
			if (!topologyTree.getSelectedItems().isEmpty()) {
				Object firstSelected = topologyTree.getSelectedItems().iterator().next();
				if (pendingSort) {
					if (!(firstSelected instanceof TopologyRoot)) {
						boolean sameParent = true;
						Node parent = ((Node) firstSelected).getParent();
						for (Node node : (HashSet<Node>) (HashSet) topologyTree.getSelectedItems()) {
							if (node.getParent() != parent) {
								sameParent = false;
								break;
							}
						}
						if (sameParent) {
							deviceListPanel.resetWithNode(parent, null);
						} else {
							deviceListPanel.resetWithNode((Node) null, (NodeMatcher) null);
						}
					} else {
						deviceListPanel.resetWithNode((Node) null, (NodeMatcher) null);
					}
				}
				deviceListPanel.getListView().clearSelectionOnly();
				for (Object item : topologyTree.getSelectedItems()) {
					deviceListPanel.getListView().addToSelection(item);
					deviceListPanel.getListView().expandTo(item);
				}
				pendingSort = false;
			}
			deviceListPanel.getListView().select();
		}
		// The toolbar row is rebuilt after the swap because refreshToolbarActions decides by
		// activePanel.
		refreshToolbarActions();
		if (index == TAB_CONTROL) {
			deviceListPanel.getListView().select();
		} else if (index == TAB_LIVE) {
			topologyPanel.select();
		}
	}

	private void initViewSwitcher() {
		tabFolder.addActionListener(new TabSwitchListener(this));
	}

	/**
	 * Unlike selectView alone, this stores the tab as the active one, so the next start reopens
	 * it, and applies that tab's split offsets.
	 */
	private void selectTabInternal(int index) {
		if (index >= tabFolder.tabs.size()) {
			index = tabFolder.tabs.size() - 1;
		}
		tabFolder.selectIndex(index);
		setUserProperty(UI_ACTIVE_TAB_KEY, Integer.valueOf(index));
		scheduleSettingsSave();
		selectView(index);
		applyViewOffsets();
		getRootPanel().markNeedsLayout();
	}

	/**
	 * Reads the maximized flag stored for the selected tab.
	 */
	public boolean isViewMaximized() {
		return getUserProperty(UI_TV_MODE_KEY + tabSuffix(), Boolean.valueOf(false)).booleanValue();
	}

	/**
	 * The panel starts hidden, with its list view's id set to listPanel.
	 */
	public Widget createDeviceListPanel(ContainerWidget parent) {
		deviceListPanel = new ControlDeviceListPanel(this);
		deviceListPanel.setShown(false);
		deviceListPanel.getListView().setId("listPanel");
		return deviceListPanel;
	}

	public void collapseTaskPanel() {
		if (taskPanel != null) {
			taskPanel.collapse();
		}
	}

	public EventLogView createEventsPanel() {
		eventsPanel = new EventLogView(controller);
		return eventsPanel;
	}

	/**
	 * Sorted by nodeName in ascending order over the topology root; a TreeModelListener for the
	 * model is added to the session's local listeners.
	 */
	private SortedNodeTreeModel createSortedModel() {
		SortedNodeTreeModel model = new SortedNodeTreeModel(controller.getTopologyRoot(), "nodeName", true);
		controller.addLocalListener(new TreeModelListener(this, model));
		return model;
	}

	/**
	 * Builds the topology and group trees as two accordion sections, topology open first, both
	 * with one row color for even and odd rows. topologyPanel is set to the topology tree here,
	 * and selectView selects it on the Live tab.
	 */
	public Widget createTopologyTabs(Widget parent) {
		topologyTabs = new AccordionContainer();
		topologyTree = new NodeActions();
		topologyTree.setModel(new NodeTreeModel(controller.getTopologyRoot()));
		topologyTree.setEvenRowColor(GLColor.fromRgb(0xF5F5F5));
		topologyTree.setOddRowColor(topologyTree.getEvenRowColor());
		groupTree = new NodeActions();
		groupTree.setModel(new GroupTreeModel(controller.getGroupsNode()));
		groupTree.setEvenRowColor(topologyTree.getEvenRowColor());
		groupTree.setOddRowColor(topologyTree.getEvenRowColor());
		topologyAccordion = topologyTabs.addSection("Network Topology", topologyTree);
		groupsAccordion = topologyTabs.addSection("Device Groups", groupTree);
		setTopologyPanel(topologyTree);
		topologyTabs.setExpandedIndex(0);
		topologyTree.refreshNodes();
		groupTree.refreshNodes();
		groupsAccordion.addActionListener(new GroupsHeaderAction(this));
		groupsAccordion.addExpandListener(new GroupsExpandListener(this));
		topologyAccordion.addActionListener(new TopologyHeaderAction(this));
		topologyAccordion.addExpandListener(new TopologyExpandListener(this));
		return topologyTabs;
	}

	/**
	 * Replaces topologyPanel with a new empty list tree, so selectView's Live-tab select then goes
	 * to this list instead of the topology tree.
	 */
	public void createTopologyPanel() {
		topologyPanel = new NodeActions();
		topologyPanel.setId("topoList");
		topologyPanel.setModel(new TreeNodeList(new ArrayList()));
	}

	/**
	 * Switches to Control only when the list is missing or hidden.
	 */
	public void ensureDevicePanel() {
		if (deviceListPanel == null || !deviceListPanel.isShown()) {
			selectView(TAB_CONTROL);
		}
	}

	/**
	 * A null matcher lists every device; the list is reset with no root node.
	 */
	private void filterDevices(NodeMatcher matcher) {
		ensureDevicePanel();
		deviceListPanel.resetWithNode((Node) null, matcher);
	}

	/**
	 * Without a connection no disconnect handler is set.
	 */
	public void addConnectionListener(final ContainerWidget root) {
		RpcClient connection = controller.getConnection();
		if (connection != null) {
			connection.setDisconnectHandler(new ConnectionListener(this, root));
		}
	}

	public Widget getActivePanel() {
		return activePanel;
	}

	public ToastManager getToastManager() {
		return toastManager;
	}

}
