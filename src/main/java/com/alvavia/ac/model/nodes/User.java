/*
 * Represents one user account as a tree node: its login and session state, a link to its role,
 * per-user screen layouts, and preference flags packed into one int. initDefaults builds fresh
 * default layout lists and a first live view. saveAsBinary and loadFromBinary write and read the
 * superclass data and then this class's fields under slot numbers 20 to 49.
 * initializeExternalReferences turns the stored roleId into the role object, which isFullAdmin and
 * hasPermission then read. Some flag setters also write static globals in FirmwareVersion and App,
 * so one user's setting reaches code that reads those globals.
 */
package com.alvavia.ac.model.nodes;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.FirmwareVersion;
import com.alvavia.ac.model.viewitems.ColPropView;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.model.viewitems.MultiDevSummPropView;
import com.alvavia.ac.model.viewitems.PropSpanView;
import com.alvavia.ac.model.viewitems.SingleDevPropView;
import com.alvavia.ac.model.viewitems.TagPropView;
import com.alvavia.ac.ui.liveview.SceneInfo;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AbstractServerState;
import unnamed.AppConstants;
import unnamed.BinaryCodec;
import unnamed.ModelVisitor;
import unnamed.TimeUtil;
import unnamed.TreeManager;
import unnamed.UserDisplayNameComparator;
import unnamed.UserIdComparator;
import unnamed.UserNameComparator;
import unnamed.App;

public class User extends Node {

	/**
	 * Bit masks for the flags field, one bit each, with values 1, 2, 4, 8, 16 and 32. A new flag
	 * needs the next free bit, 1 << 6 = 64, because flags is persisted in slot 43 and a reused bit
	 * would give stored values a new meaning.
	 */
	private static final int FLAG_REMEMBER_AUTH_INFOS = (1 << 0);
	private static final int FLAG_ADVANCED_UI = (1 << 1);
	private static final int FLAG_SHOW_PRODUCTS = (1 << 2);
	private static final int FLAG_ADVANCED_EVENTS = (1 << 3);
	private static final int FLAG_DISPLAY_FIRMWARE_BUILD_NUMBER = (1 << 4);
	private static final int FLAG_DEFAULT_PASSWORD = (1 << 5);

	/**
	 * Default for sessionTimeout on newly constructed users. A loaded user takes the value stored
	 * in slot 49 instead.
	 */
	private static final int SESSION_TIMEOUT_IN_MINUTES = 15;

	@Expose
	private String name = "";
	@Expose
	private Map<String, Object> uiProperties = new HashMap<String, Object>();
	/**
	 * The persisted link to the role. The role field below is resolved from it in
	 * initializeExternalReferences and is never saved itself.
	 */
	@Expose
	private int roleId;
	@Expose
	List<ItemView> apTagViews;
	@Expose
	List<ItemView> staTagViews;
	@Expose
	private List<ItemView> listColumnViews;
	/**
	 * Still filled by initDefaults with the same columns as listColumnViews, and still written and
	 * read in slot 29.
	 */
	@Deprecated
	@Expose
	private List<ItemView> topoColumnViews;
	@Expose
	private List<ItemView> apDetailViews;
	@Expose
	private List<ItemView> staDetailViews;
	@Expose
	private List<ItemView> multiDetailViews;
	@Expose
	private List<ItemView> hooverBarViews;
	@Expose
	private List<ItemView> linkViews;
	@Expose
	private List<ItemView> deviceGlyphViews;
	@Expose
	private List<ViewInfo> liveViews;
	/**
	 * Index into liveViews of the selected tab. initDefaults sets it to 0 once the first view
	 * exists.
	 */
	@Expose
	private int activeTabIndex;
	@Expose
	private String email = "";
	@Expose
	private boolean loggedIn;
	@Expose
	private int uiUpdatePeriod;
	/**
	 * Seconds timestamp from TimeUtil.nowSeconds, set by recordLogin. A value of 0 is shown as
	 * empty text by getPropertyAsText.
	 */
	@Expose
	private int loggedInOn;
	@Expose
	private int createdOn;
	@Expose
	private String firstName;
	@Expose
	private String lastName;
	@Expose
	private int sessionTimeout = SESSION_TIMEOUT_IN_MINUTES;
	/**
	 * Count of open sessions. recordLogout derives loggedIn from it, so several concurrent logins
	 * keep the user logged in until the last one ends.
	 */
	@Expose
	private int numSessions;
	@Expose
	private int lastFocusedNodeIdInControl;
	@Expose
	private int liveAnimationDelay = 50;
	/**
	 * Starts with only the remember-auth bit set, so flags is 1 for a new user.
	 */
	@Expose
	private int flags = FLAG_REMEMBER_AUTH_INFOS;
	@Expose
	private int uiTheme;
	@Expose
	private String uiColors;

	/**
	 * Not exposed or persisted. It is null until initializeExternalReferences or setRole runs.
	 */
	private Role role;
	/**
	 * Not persisted; it is reachable only through its setter, its getter and
	 * getProperty("passwordChangeRequired").
	 */
	private boolean passwordChangeRequired;
	/**
	 * Neither of these two fields is exposed or persisted, so they start as false and "" after
	 * every load.
	 */
	private boolean hasUsernameChanges = false;
	private String originalUsername = "";

	public User() {
	}

    /**
     * Reports removal as always possible in principle. The conditions that can block it are
     * checked in canRemoveNow.
     */
    @Override
    public boolean canBeRemoved(TreeManager treeManager) {
        return true;
    }

    /**
     * Needs role to be resolved first; with role still null this call throws NullPointerException.
     */
    public boolean isFullAdmin() {
        return role.isFullAdmin();
    }

	@Override
	public String canRemoveNow(TreeManager treeManager) {
		// Assumes the tree manager is an AbstractServerState; the cast throws otherwise. The loop
		// stops at the first user with a different id whose role is full admin.
		List<User> useres = ((AbstractServerState) treeManager).getUsers();
		boolean foundAnotherAdmin = false;
		for (User user : useres) {
			if (user.id != id) {
				if (user.isFullAdmin()) {
					foundAnotherAdmin = true;
					break;
				}
			}
		}

		// Checks run in this order and the first failing one returns its message; null means
		// removal is allowed. Example: two full-admin users where this one is logged in gives the
		// logged-in message even though the other checks would pass.
		if (isLoggedIn()) {
			return "Cannot remove user that is currently logged in";
		}
		if (useres.size() == 1) {
			return "Cannot remove last remaining user";
		}
		// Blocks removal whenever no other user is a full admin, whether or not this user is one.
		if (!foundAnotherAdmin) {
			return "Cannot remove last remaining user with administrative privileges";
		}
		return null;
	}

	@Override
	public boolean hasPermission(int permission, TreeManager treeManager) {
		// Permission codes are compared as plain ints. For the logged-in user acting on their own
		// record, code 2 is always granted and code 3 always refused. Example: user 7 asking for 3
		// on user 7 gets false even with a role that can manage users. Every other case uses the
		// current user's role.
		User authentedUser = ((AbstractServerState) treeManager).getCurrentUser();
		if (permission == 2 && authentedUser.id == id) {
			return true;
		}
		if (permission == 3 && authentedUser.id == id) {
			return false;
		}
		return authentedUser.getRole().getCanManageUsers();

	}

	/**
	 * Appends one ColPropView per column with its property name and width; the ip column alone
	 * gets setSort(1). The signal, amq and amc columns read the "current" values of
	 * DEFAULT_WIRELESS_INTERFACE.
	 */
	private void populateListColumnViews(List<ItemView> columnViews) {
		columnViews.add(new ColPropView("status", 100));
		columnViews.add(new ColPropView("hostname", 170));
		columnViews.add(new ColPropView("ip", 92).setSort(1));
		columnViews.add(new ColPropView("fwVersion", 100));
		columnViews.add(new ColPropView("wlanOpModeString", 85));
		columnViews.add(new ColPropView("essid", 100));
		columnViews.add(new ColPropView("signal", AppConstants.DEFAULT_WIRELESS_INTERFACE, "current", 140).setCustomName("Signal Strength"));
		columnViews.add(new ColPropView("amq", AppConstants.DEFAULT_WIRELESS_INTERFACE, "current", 140).setCustomName("airMAX Quality"));
		columnViews.add(new ColPropView("amc", AppConstants.DEFAULT_WIRELESS_INTERFACE, "current", 140).setCustomName("airMAX Capacity"));
		columnViews.add(new ColPropView("ccq", 35).setCustomName("CCQ"));
		columnViews.add(new ColPropView("freq", 100).setCustomName("Frequency"));
		columnViews.add(new ColPropView("frequencyRange", 120).setCustomName("Frequency Range"));
		columnViews.add(new ColPropView("uptime", 100));
		columnViews.add(new ColPropView("wlanUpTime", 100).setCustomName("Connection Time"));
		columnViews.add(new ColPropView("mac", 100));
		columnViews.add(new ColPropView("product", 100));
		columnViews.add(new ColPropView("lastContactTime", 120));
		columnViews.add(new ColPropView("membershipType", 120));
		columnViews.add(new ColPropView("deviceAddedTime", 120));
		columnViews.add(new ColPropView("description", 200));
		columnViews.add(new ColPropView("operation", 350));
	}

	/**
	 * Builds the detail layout. Entries with property "[None]" carry only a caption such as
	 * "Current Statistics", and several properties appear twice, once with "current" and once with
	 * "30min". forAP changes only one row, so the AP and station lists otherwise match.
	 */
	private void populateDetailViews(List<ItemView> detailViews, boolean forAP) {
		detailViews.add(new SingleDevPropView("[None]", null, null, "Device Summary", 1));
		detailViews.add(new SingleDevPropView("hostname", null, null, "", 0).setBold());
		detailViews.add(new SingleDevPropView("essid", null, null, "", 0).setBold());
		detailViews.add(new SingleDevPropView("ip", null, null, "", 0));
		detailViews.add(new SingleDevPropView("netMode", null, null, "", 0));
		detailViews.add(new SingleDevPropView("wlanOpModeString", null, null, "", 0));
		detailViews.add(new SingleDevPropView("afOpmode", null, null, "Operating Mode", 0));
		detailViews.add(new SingleDevPropView("membershipType", null, null, "", 0));
		detailViews.add(new SingleDevPropView("product", null, null, "", 0));
		detailViews.add(new SingleDevPropView("mac", null, null, "", 0));
		detailViews.add(new SingleDevPropView("fwVersion", null, null, "", 0));
		detailViews.add(new SingleDevPropView("description", null, null, "", 0));
		detailViews.add(new SingleDevPropView("status", null, null, "Status: ", 1).setBold());
		detailViews.add(new SingleDevPropView("uptime", null, null, "Uptime", 0));
		// Exactly one of these two branches runs: stations get wlanUpTime and APs get numClients,
		// both at this same position.
		if (!forAP) {
			detailViews.add(new SingleDevPropView("wlanUpTime", "ath0", null, "Connection Time", 0));
		}
		if (forAP) {
			detailViews.add(new SingleDevPropView("numClients", null, null, "Connected Clients", 0));
		}
		detailViews.add(new SingleDevPropView("freq", "ath0", null, "Frequency", 0));
		detailViews.add(new SingleDevPropView("frequencyRange", "ath0", null, "Frequency Range", 0));
		detailViews.add(new SingleDevPropView("channelWidth", null, null, "Channel Width", 0));
		detailViews.add(new SingleDevPropView("airMax", null, null, "airMax Enabled", 0));
		detailViews.add(new SingleDevPropView("lastContactTime", null, null, "", 0));
		detailViews.add(new SingleDevPropView("afLinkState", null, null, "Link State", 0));
		detailViews.add(new SingleDevPropView("afDuplex", null, null, "Duplex", 0));
		detailViews.add(new SingleDevPropView("afTxmodrate", null, null, "TX Modulation Rate", 0));
		detailViews.add(new SingleDevPropView("afTxpower", null, null, "TX Power", 0));
		detailViews.add(new SingleDevPropView("remoteMac", null, null, "AF Remote MAC", 0));
		detailViews.add(new SingleDevPropView("remoteIp", null, null, "AF Remote IP", 0));
		detailViews.add(new SingleDevPropView("afTxfreq", null, null, "Frequency TX", 0));
		detailViews.add(new SingleDevPropView("afRxfreq", null, null, "Frequency RX", 0));
		detailViews.add(new SingleDevPropView("afTxchanbw", null, null, "Channel Width TX", 0));
		detailViews.add(new SingleDevPropView("afRxchanbw", null, null, "Channel Width RX", 0));
		detailViews.add(new SingleDevPropView("txBytesTotal", "ath0", null, "TX Total", 0));
		detailViews.add(new SingleDevPropView("rxBytesTotal", "ath0", null, "RX Total", 0));
		detailViews.add(new SingleDevPropView("lanSpeed", AppConstants.DEFAULT_WIRED_INTERFACE, null, "LAN Speed", 0));
		detailViews.add(new SingleDevPropView("operation", null, null, "Current Operation", 0));
		detailViews.add(new SingleDevPropView("[None]", null, null, "Current Statistics", 1));
		detailViews.add(new SingleDevPropView("signal", "ath0", "current", "Signal Strength", 0));
		detailViews.add(new SingleDevPropView("chain0Signal", "ath0", "current", "Chain 0", 0));
		detailViews.add(new SingleDevPropView("chain1Signal", "ath0", "current", "Chain 1", 0));
		detailViews.add(new SingleDevPropView("noise", "ath0", "current", "Noise Floor", 0));
		detailViews.add(new SingleDevPropView("ccq", "ath0", "current", "CCQ", 0));
		detailViews.add(new SingleDevPropView("txTroughput", "ath0", "current", "TX Throughput", 0));
		detailViews.add(new SingleDevPropView("rxTroughput", "ath0", "current", "RX Throughput", 0));
		detailViews.add(new SingleDevPropView("txRate", "ath0", null, "TX Rate", 0));
		detailViews.add(new SingleDevPropView("rxRate", "ath0", null, "RX Rate", 0));
		detailViews.add(new SingleDevPropView("txModRate", "ath0", null, "TX Modulation Rate", 0));
		detailViews.add(new SingleDevPropView("rxModRate", "ath0", null, "RX Modulation Rate", 0));
		detailViews.add(new SingleDevPropView("amq", null, "current", "airMAX Quality", 0));
		detailViews.add(new SingleDevPropView("amc", null, "current", "airMAX Capacity", 0));
		detailViews.add(new SingleDevPropView("memUsage", null, null, "Memory Usage", 0));
		detailViews.add(new SingleDevPropView("loadAvg", null, "current", "CPU Load Average", 0));
		detailViews.add(new SingleDevPropView("afRxcapacity", null, "current", "RX Capacity Average", 0));
		detailViews.add(new SingleDevPropView("afTxcapacity", null, "current", "TX Capacity Average", 0));
		detailViews.add(new SingleDevPropView("[None]", null, null, "Average Statistics for the Last 30min.", 1));
		detailViews.add(new SingleDevPropView("signal", "ath0", "30min", "Signal Strength", 0));
		detailViews.add(new SingleDevPropView("chain0Signal", "ath0", "30min", "Chain 0", 0));
		detailViews.add(new SingleDevPropView("chain1Signal", "ath0", "30min", "Chain 1", 0));
		detailViews.add(new SingleDevPropView("noise", "ath0", "30min", "Noise Floor", 0));
		detailViews.add(new SingleDevPropView("ccq", "ath0", "30min", "CCQ", 0));
		detailViews.add(new SingleDevPropView("txTroughput", "ath0", "30min", "TX Throughput", 0));
		detailViews.add(new SingleDevPropView("rxTroughput", "ath0", "30min", "RX Throughput", 0));
		detailViews.add(new SingleDevPropView("txRate", "ath0", "30min", "TX Rate", 0));
		detailViews.add(new SingleDevPropView("rxRate", "ath0", "30min", "RX Rate", 0));
		detailViews.add(new SingleDevPropView("amq", null, "30min", "airMAX Quality", 0));
		detailViews.add(new SingleDevPropView("amc", null, "30min", "airMAX Capacity", 0));
		detailViews.add(new SingleDevPropView("memUsage", null, "30min", "Memory Usage", 0));
		detailViews.add(new SingleDevPropView("loadAvg", null, "30min", "CPU Load Average", 0));
		detailViews.add(new SingleDevPropView("afRxcapacity", null, "30min", "RX Capacity Average", 0));
		detailViews.add(new SingleDevPropView("afTxcapacity", null, "30min", "TX Capacity Average", 0));
	}

	/**
	 * Builds the summary rows for a multi-device selection. Here too a "[None]" entry carries only
	 * the "State Averages:" caption.
	 */
	private void populateMultiDetailViews(List<ItemView> multiDetailViews) {
		multiDetailViews.add(new MultiDevSummPropView("[Device Count]", "ath0", null, 1, "Traffic:", 1).setBold());
		multiDetailViews.add(new MultiDevSummPropView("txTroughput", "ath0", null, 0, "TX Throughput", 0));
		multiDetailViews.add(new MultiDevSummPropView("rxTroughput", "ath0", null, 0, "RX Throughput", 0));
		multiDetailViews.add(new MultiDevSummPropView("txBytesTotal", "ath0", null, 1, "TX Total", 0));
		multiDetailViews.add(new MultiDevSummPropView("rxBytesTotal", "ath0", null, 1, "RX Total", 0));
		multiDetailViews.add(new MultiDevSummPropView("[None]", "ath0", null, 1, "State Averages:", 1));
		multiDetailViews.add(new MultiDevSummPropView("signal", "ath0", null, 0, "Signal Strength", 0));
		multiDetailViews.add(new MultiDevSummPropView("uptime", "ath0", null, 0, "Uptime", 0));
		multiDetailViews.add(new MultiDevSummPropView("ccq", "ath0", null, 0, "CCQ", 0));
	}

	/**
	 * Default tag parts: the ip property, then essid with " (" and ")" around it. initDefaults
	 * gives both the AP and station lists this same content as separate lists.
	 */
	private void populateTagViews(List<ItemView> tagViews) {
		tagViews.add(new TagPropView("", "ip", null, null, ""));
		tagViews.add(new TagPropView(" (", "essid", null, null, ")"));
	}

	/**
	 * Shared by the hover bar and link lists. initDefaults passes true for hooverBarViews, adding
	 * the signal span, and false for linkViews, leaving it out.
	 */
	private void populateHooverBarViews(List<ItemView> hooverBarViews, boolean forAP) {
		hooverBarViews.add(new PropSpanView("deviceTag", null, null, "", 2));
		if (forAP) {
			hooverBarViews.add(new PropSpanView("signal", "ath0", "current", "S", 0));
		}
		hooverBarViews.add(new PropSpanView("txTroughput", "ath0", "current", "TX", 2));
		hooverBarViews.add(new PropSpanView("rxTroughput", "ath0", "current", "RX", 0));
		hooverBarViews.add(new PropSpanView("rxRate", "ath0", "current", "RX", 0));
		hooverBarViews.add(new PropSpanView("txRate", "ath0", "current", "TX", 0));
		hooverBarViews.add(new PropSpanView("wlanLatency", "ath0", "current", "Latency", 0));
	}

	@Override
	public void initDefaults() {
		// Each list is its own ArrayList, so editing one layout never changes another, even where
		// two lists start with the same defaults.
		listColumnViews = new ArrayList<ItemView>();
		populateListColumnViews(listColumnViews);
		topoColumnViews = new ArrayList<ItemView>();
		populateListColumnViews(topoColumnViews);
		apDetailViews = new ArrayList<ItemView>();
		populateDetailViews(apDetailViews, true);
		staDetailViews = new ArrayList<ItemView>();
		populateDetailViews(staDetailViews, false);
		multiDetailViews = new ArrayList<ItemView>();
		populateMultiDetailViews(multiDetailViews);
		apTagViews = new ArrayList<ItemView>();
		populateTagViews(apTagViews);
		staTagViews = new ArrayList<ItemView>();
		populateTagViews(staTagViews);
		hooverBarViews = new ArrayList<ItemView>();
		populateHooverBarViews(hooverBarViews, true);
		linkViews = new ArrayList<ItemView>();
		populateHooverBarViews(linkViews, false);
		activeTabIndex = -1;
		uiUpdatePeriod = 1;
		numSessions = 0;
		loggedIn = false;
		// Creates the single first live view, "Live #1" with one scene "Area #1". Its id is the
		// current time in seconds.
		liveViews = new ArrayList<ViewInfo>();
		ViewInfo firstView = new ViewInfo();
		firstView.id = TimeUtil.nowSeconds();
		firstView.setMap(false);
		firstView.name = "Live #1";
		firstView.addScene(new SceneInfo("Area #1"));
		liveViews.add(firstView);
		// Selects the view just added; the earlier -1 is overwritten here.
		activeTabIndex = 0;
	}

	/**
	 * Replaces both tag lists with hostname followed by ip in parentheses, which differs from the
	 * ip/essid defaults of initDefaults. Any earlier edits to these lists are dropped.
	 */
	public void resetTagViews() {
		apTagViews = new ArrayList<ItemView>();
		apTagViews.add(new TagPropView("", "hostname", null, null, ""));
		apTagViews.add(new TagPropView(" (", "ip", null, null, ")"));
		staTagViews = new ArrayList<ItemView>();
		staTagViews.add(new TagPropView("", "hostname", null, null, ""));
		staTagViews.add(new TagPropView(" (", "ip", null, null, ")"));
	}

	/**
	 * Linear search by exact name. With duplicate names the first match wins, and no match returns
	 * null. liveViews must already be set by initDefaults or loadFromBinary.
	 */
	public ViewInfo findViewInfo(String name) {
		for (ViewInfo viewInfo : liveViews) {
			if (viewInfo.name.equals(name)) {
				return viewInfo;
			}
		}
		return null;
	}

	/**
	 * Each login adds one session and restamps loggedInOn.
	 */
	public void recordLogin() {
		numSessions ++;
		loggedInOn = TimeUtil.nowSeconds();
		loggedIn = true;
	}

	/**
	 * Floors the count at zero. Example: 2 sessions becomes 1 after one logout, and loggedIn stays
	 * true; the next logout gives 0 and false; a further logout stays at 0.
	 */
	public void recordLogout() {
		numSessions --;
		if (numSessions < 0) {
			numSessions = 0;
		}
		loggedIn = (numSessions != 0);
	}

	/**
	 * Sets only the name. The layout lists stay null until initDefaults or loadFromBinary runs.
	 */
	public User(String name) {
		this.name = name;
	}

	@Override
	public void saveAsBinary(BinaryCodec codec) {
		super.saveAsBinary(codec);
		codec.writeString(name, 20);
		codec.writeObject(uiProperties, 21);
		codec.writeInt(roleId, 22);
		codec.writeInt(activeTabIndex, 23);
		codec.writeString(email, 24);
		codec.writeObject(liveViews, 25);
		codec.writeObject(apTagViews, 26);
		codec.writeObject(staTagViews, 27);
		codec.writeObject(listColumnViews, 28);
		codec.writeObject(topoColumnViews, 29);
		codec.writeObject(apDetailViews, 30);
		codec.writeObject(staDetailViews, 31);
		codec.writeObject(multiDetailViews, 32);
		codec.writeBoolean(loggedIn, 33);
		codec.writeInt(uiUpdatePeriod, 34);
		codec.writeInt(loggedInOn, 35);
		codec.writeInt(numSessions, 36);
		// slot 37 is written empty and skipped on load
		codec.writeObject(null, 37);
		codec.writeObject(linkViews, 38);
		codec.writeObject(hooverBarViews, 39);
		codec.writeObject(deviceGlyphViews, 40);
		codec.writeInt(lastFocusedNodeIdInControl, 41);
		codec.writeInt(liveAnimationDelay, 42);
		codec.writeInt(flags, 43);
		// Written with the compact int encoding, which must match the readCompactInt call on load.
		codec.writeCompactInt(uiTheme, 44);
		codec.writeString(uiColors, 45);
		codec.writeInt(createdOn, 46);
		codec.writeString(firstName, 47);
		codec.writeString(lastName, 48);
		codec.writeInt(sessionTimeout, 49);
	}

	@Override
	public void loadFromBinary(BinaryCodec codec) {
		// The list and map reads use unchecked casts, so a stored value of a different type only
		// fails later when it is used.
		super.loadFromBinary(codec);
		name = codec.readString(20);
		uiProperties = (Map<String, Object>) codec.readObject(21);
		roleId = codec.readInt(22);
		activeTabIndex = codec.readInt(23);
		email = codec.readString(24);
		liveViews = (List<ViewInfo>) codec.readObject(25);
		apTagViews = (List<ItemView>) codec.readObject(26);
		staTagViews = (List<ItemView>) codec.readObject(27);
		listColumnViews = (List<ItemView>) codec.readObject(28);
		topoColumnViews = (List<ItemView>) codec.readObject(29);
		apDetailViews = (List<ItemView>) codec.readObject(30);
		staDetailViews = (List<ItemView>) codec.readObject(31);
		multiDetailViews = (List<ItemView>) codec.readObject(32);
		loggedIn = codec.readBoolean(33);
		uiUpdatePeriod = codec.readInt(34);
		loggedInOn = codec.readInt(35);
		numSessions = codec.readInt(36);
		codec.readObject(37);
		linkViews = (List<ItemView>) codec.readObject(38);
		hooverBarViews = (List<ItemView>) codec.readObject(39);
		deviceGlyphViews = (List<ItemView>) codec.readObject(40);
		lastFocusedNodeIdInControl = codec.readInt(41);
		liveAnimationDelay = codec.readInt(42);
		flags = codec.readInt(43);
		// The global is raised only when the loaded bit is set. A clear bit leaves
		// FirmwareVersion.SHOW_BUILD_NUMBER at whatever value it already had.
		if (isDisplayFirmwareBuildNumber()) {
			FirmwareVersion.SHOW_BUILD_NUMBER = isDisplayFirmwareBuildNumber();
		}
		uiTheme = codec.readCompactInt(44);
		uiColors = codec.readString(45);
		createdOn = codec.readInt(46);
		firstName = codec.readString(47);
		lastName = codec.readString(48);
		sessionTimeout = codec.readInt(49);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getNodeName() {
		return name;
	}

	@Override
	public void setNodeName(String name) {
		this.name = name;
	}

	@Override
	public Comparator createComparator(String property) {
		if (property.equals("roleName")) {
			return new UserIdComparator(this);
		} else if (property.equals("nodeName")) {
			return new UserNameComparator(this);
		} else if (property.equals("email")) {
			return new UserDisplayNameComparator(this);
		} else {
			return null;
		}
	}

	@Override
	public void initializeExternalReferences(TreeManager treeManager) {
		// Looks up the node with id roleId and casts it to Role; the cast throws if that node is
		// of another type. Run this after loading and before isFullAdmin or hasPermission.
		role = (Role) treeManager.getNodeById(roleId);
	}

	@Override
	public Object getProperty(String name) {
		if (name.equals("firstName")) {
			return firstName != null ? firstName : "";
		} else if (name.equals("lastName")) {
			return lastName != null ? lastName : "";
		} else if (name.equals("roleName")) {
			return role != null ? role.getName() : "";
		} else if (name.equals("email")) {
			return email;
		} else if (name.equals("loggedInOn")) {
			return loggedInOn;
		} else if (name.equals("numSessions")) {
			return numSessions;
		} else if (name.equals("loggedIn")) {
			return loggedIn;
		} else if (name.equals("passwordChangeRequired")) {
			return passwordChangeRequired;
		} else if (name.equals("sessionTimeout")) {
			return sessionTimeout;
		} else {
			return super.getProperty(name);
		}
	}

	@Override
	public String getPropertyAsText(String name) {
		if (name.equals("numSessions")) {
			return numSessions != 0 ? "" + numSessions : "";
		}
		if (name.equals("loggedInOn")) {
			return (loggedInOn != 0) ? TimeUtil.formatTimestampWith(loggedInOn, TimeUtil.DATE_TIME_FORMAT) : "";
		} else if (name.equals("loggedIn")) {
			return loggedIn ? "Yes" : "";
		} else {
			return super.getPropertyAsText(name);
		}
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public String getGenericNodeName() {
		return "User";
	}

	@SuppressWarnings("unchecked")
	public <T> T getUiProperty(String key) {
		return (T) uiProperties.get(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T getUiPropertyOrDefault(String key, T defaultValue) {
		Object value = uiProperties.get(key);
		return value != null ? (T) value : defaultValue;
	}

	public void putUiProperty(String key, Object value) {
		uiProperties.put(key, value);
	}

	public void clearUiProperties() {
		uiProperties.clear();
	}

	/**
	 * Returns the map itself, so a caller's changes alter this user's stored properties.
	 */
	public Map<String, Object> getUiProperties() {
		return uiProperties;
	}

	public List<ItemView> getListColumnViews() {
		return listColumnViews;
	}

	public void setListColumnViews(List<ItemView> listColumnViews) {
		this.listColumnViews = listColumnViews;
	}

	/**
	 * Static field readers that can be used wherever a function from User to a value is expected.
	 */
	public static String nameOf(User user) {
		return user.name;
	}

	public static String emailOf(User user) {
		return user.email;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public List<ViewInfo> getLiveViews() {
		return liveViews;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<ItemView> getApTagViews() {
		return apTagViews;
	}

	public void setApTagViews(List<ItemView> apTagViews) {
		this.apTagViews = apTagViews;
	}

	public List<ItemView> getStaTagViews() {
		return staTagViews;
	}

	public void setStaTagViews(List<ItemView> staTagViews) {
		this.staTagViews = staTagViews;
	}

	public List<ItemView> getApDetailViews() {
		return apDetailViews;
	}

	public void setApDetailViews(List<ItemView> apDetailViews) {
		this.apDetailViews = apDetailViews;
	}

	public List<ItemView> getStaDetailViews() {
		return staDetailViews;
	}

	public void setStaDetailViews(List<ItemView> staDetailViews) {
		this.staDetailViews = staDetailViews;
	}

	public List<ItemView> getMultiDetailViews() {
        return multiDetailViews;
    }

    public void setMultiDetailViews(List<ItemView> multiDetailViews) {
        this.multiDetailViews = multiDetailViews;
    }

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public int getUiUpdatePeriod() {
		return uiUpdatePeriod;
	}

	public void setUiUpdatePeriod(int uiUpdatePeriod) {
		this.uiUpdatePeriod = uiUpdatePeriod;
	}

	public int getLoggedInOn() {
		return loggedInOn;
	}

	public void setLoggedInOn(int loggedInOn) {
		this.loggedInOn = loggedInOn;
	}

	public int getNumSessions() {
		return numSessions;
	}

	public void setNumSessions(int numSessions) {
		this.numSessions = numSessions;
	}

	/**
	 * The only layout getter that replaces null with an empty list, and it stores that list. The
	 * other list getters may return null.
	 */
	public List<ItemView> getLinkViews() {
		if (linkViews == null) {
			linkViews = new ArrayList<ItemView>();
		}
		return linkViews;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	/**
	 * Each flag getter tests its own bit. Example: flags 3 reads as remember-auth and advanced-UI
	 * both on.
	 */
	public boolean isRememberAuthInfos() {
		return (flags & FLAG_REMEMBER_AUTH_INFOS) != 0;
	}

	public void setRememberAuthInfos(boolean rememberAuthInfos) {
		if (rememberAuthInfos) {
			flags |= FLAG_REMEMBER_AUTH_INFOS;
		} else {
			flags &= ~FLAG_REMEMBER_AUTH_INFOS;
		}
	}

	public boolean isAdvancedUi() {
		return (flags & FLAG_ADVANCED_UI) != 0;
	}

	public void setAdvancedUi(boolean advancedByDefault) {
		if (advancedByDefault) {
			flags |= FLAG_ADVANCED_UI;
		} else {
			flags &= ~FLAG_ADVANCED_UI;
		}
	}

	public boolean isAdvancedEvents() {
		return (flags & FLAG_ADVANCED_EVENTS) != 0;
	}

	/**
	 * Also writes the static FirmwareVersion.SHOW_BUILD_NUMBER. That affects all code reading that
	 * global, not only this user.
	 */
	public void setDisplayFirmwareBuildNumber(boolean displayFirmwareBuildNumber) {
		if (displayFirmwareBuildNumber) {
			flags |= FLAG_DISPLAY_FIRMWARE_BUILD_NUMBER;
		} else {
			flags &= ~FLAG_DISPLAY_FIRMWARE_BUILD_NUMBER;
		}
		FirmwareVersion.SHOW_BUILD_NUMBER = isDisplayFirmwareBuildNumber();
	}

	public boolean isDefaultPassword() {
		return (flags & FLAG_DEFAULT_PASSWORD) != 0;
	}

	public void setDefaultPassword(boolean defaultPassword) {
		if (defaultPassword) {
			flags |= FLAG_DEFAULT_PASSWORD;
		} else {
			flags &= ~FLAG_DEFAULT_PASSWORD;
		}
	}

	public boolean isDisplayFirmwareBuildNumber() {
		return (flags & FLAG_DISPLAY_FIRMWARE_BUILD_NUMBER) != 0;
	}

	/**
	 * This getter also writes the static App.SHOW_PRODUCTS from the bit every time it is called.
	 */
	public boolean isShowProducts() {
		App.SHOW_PRODUCTS = (flags & FLAG_SHOW_PRODUCTS) != 0;
		return (flags & FLAG_SHOW_PRODUCTS) != 0;
	}

	/**
	 * Keeps App.SHOW_PRODUCTS in step with the bit being set or cleared.
	 */
	public void setShowProducts(boolean showProducts) {
		if (showProducts) {
			flags |= FLAG_SHOW_PRODUCTS;
		} else {
			flags &= ~FLAG_SHOW_PRODUCTS;
		}
		App.SHOW_PRODUCTS = showProducts;
	}

	public void setLastFocusedNodeIdInControl(int lastFocusedNodeIdInControl) {
		this.lastFocusedNodeIdInControl = lastFocusedNodeIdInControl;
	}

	public int getLiveAnimationDelay() {
		return liveAnimationDelay;
	}

	public void setLiveAnimationDelay(int liveAnimationDelay) {
		this.liveAnimationDelay = liveAnimationDelay;
	}

	/**
	 * Double dispatch: the visitor receives this object as a User together with the caller's
	 * context.
	 */
	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this, context);
	}

	public int getFlags() {
		return flags;
	}

	/**
	 * Replaces all bits at once. Unlike the single-flag setters, it does not update
	 * FirmwareVersion.SHOW_BUILD_NUMBER or App.SHOW_PRODUCTS.
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(int createdOn) {
		this.createdOn = createdOn;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public boolean isPasswordChangeRequired() {
		return passwordChangeRequired;
	}

	public void setPasswordChangeRequired(boolean passwordChangeRequired) {
		this.passwordChangeRequired = passwordChangeRequired;
	}

	public int getSessionTimeout() {
		return sessionTimeout;
	}

	public void setSessionTimeout(int sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public boolean isHasUsernameChanges() {
		return hasUsernameChanges;
	}

	public void setHasUsernameChanges(boolean hasUsernameChanges) {
		this.hasUsernameChanges = hasUsernameChanges;
	}

	public String getOriginalUsername() {
		return originalUsername;
	}

	public void setOriginalUsername(String originalUsername) {
		this.originalUsername = originalUsername;
	}

	/**
	 * Static reader for roleId, in the same style as nameOf and emailOf.
	 */
	public static int roleIdOf(User object) {
		return object.roleId;
	}
}
