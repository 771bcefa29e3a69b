/*
 * Shows a column-based list of the nodes under a chosen tree node and keeps it in step with
 * selection, search and model changes. resetWithNode sets the current node and filter, builds a
 * fresh TreeNodeList and calls reloadNodes(true). reloadNodes picks the node kind by class or by
 * ancestor group, collects matching children into visibleNodes, adds columns, applies sort and
 * restores focus and selection. When the search box holds a query, reloadNodes hands off to
 * applySearchFilter, which replaces the list with matching devices. The helper listener classes
 * read package-private fields such as listView, model, listedClass and visibleNodes directly, and
 * listModel must be set by resetWithNode before either reload method runs.
 */
package unnamed;

import com.alvavia.ac.model.alerts.Alert;
import com.alvavia.ac.model.nodes.AlertsGroup;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.model.nodes.FieldSetsGroup;
import com.alvavia.ac.model.nodes.Firmware;
import com.alvavia.ac.model.nodes.FirmwareGroup;
import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.IgnoredDevicesGroup;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.RemovedDevicesGroup;
import com.alvavia.ac.model.nodes.Role;
import com.alvavia.ac.model.nodes.Rule;
import com.alvavia.ac.model.nodes.RulesGroup;
import com.alvavia.ac.model.nodes.SubdivisionNode;
import com.alvavia.ac.model.nodes.Tag;
import com.alvavia.ac.model.nodes.TagsGroup;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.nodes.UserRolesGroup;
import com.alvavia.ac.model.nodes.UsersGroup;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.TaskTemplatesGroup;
import com.alvavia.ac.model.viewitems.ColPropView;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class DeviceListPanel extends ToolboxHeader implements NodeToggleListener {

    /**
     * Copies the list view's current column layout back into the given column views. The list is
     * cleared and refilled in column order, and each column's defaultValue must be a ColPropView.
     */
    public static void applyColumnInfo(final List<ItemView> list, final TreeList treeList, final AbstractServerState server) {
        list.clear();
        for (final ColumnDef column : treeList.getColumns()) {
            final ColPropView view = (ColPropView) column.defaultValue;
            view.columnWidth = column.width;
            // Sort code: a resizable ascending column stores 1 and a resizable descending column
            // stores 2. Any non-resizable column stores 0, whatever its ascending flag.
            view.sort = (column.resizable ? (column.ascending ? 1 : 2) : 0);
            list.add(view);
        }
        // Asks the controller to schedule a settings save once the column views have changed.
        App.getController().scheduleSettingsSave();
    }

    /**
     * The table widget. The listener classes reach it directly, and resetWithNode gives it a new
     * model each time.
     */
    protected NodeTreePanel listView;
    AbstractServerState model;

    /**
     * Full path of the subdivision first shown. While it is set, reloadNodes looks the current
     * node up again by this path in devicesGroup rather than keeping the old node object.
     */
    private String subdivisionKey;
    /**
     * Rows currently shown, rebuilt as a new list on each reload or search. SearchKeyHandler and
     * selectFirstItem read its first element.
     */
    List<Node> visibleNodes;

    /**
     * Group used to resolve subdivisionKey. resetWithNode clears it, and it is set when a
     * subdivision or a DevicesGroup node is shown.
     */
    private DevicesGroup devicesGroup;
    /**
     * Optional extra match applied to listed nodes; null means no filtering.
     */
    private NodeMatcher nodeFilter;

    SearchBox searchField;

    /**
     * When set and expanded, the panel is in tree mode and does not single-select the first row.
     */
    TreeRowRenderer viewMode;
    /**
     * Model given to listView by resetWithNode. reloadNodes and applySearchFilter push
     * visibleNodes into it, so it must exist before they run.
     */
    private TreeNodeList listModel;

    private ButtonStrip selectionHolder;

    /**
     * When true, placeable nodes list their devices through getDevices instead of getAllDevices.
     * The value is kept in the lst_dco user property.
     */
    private boolean flatView;
    /**
     * Becomes true only once the search listeners are attached. reloadNodes checks it before
     * handing off to applySearchFilter.
     */
    private boolean searchActive;

    /**
     * Node class the current list shows. Device.class sends column changes to the user's column
     * views, other classes save a SortInfo keyed by listType, and Boolean.class marks an unknown
     * node kind.
     */
    Class listedClass;

    /**
     * Short key for the list kind. It forms part of the saved sort key and is checked in
     * resetWithNode's tree-mode test.
     */
    String listType;

    /**
     * Node whose contents are listed; null lists all devices with non-zero permissionBits.
     */
    private Node currentNode;

    /**
     * Same key as the literal used when reading and writing flatView.
     */
    public static final String LST_DCO_KEY = "lst_dco";

    /**
     * Prefix joined with listType to name a saved SortInfo, for example KEY_SORT_INFO_FOR_rules.
     * Both this class and ListEventListener write it out as a literal.
     */
    private static final String SORT_INFO_KEY_PREFIX = "KEY_SORT_INFO_FOR_";

    /**
     * Widget made the controller's current panel before the context menu is built.
     */
    private Widget menuHandler;

    /**
     * A toggled node becomes the listed node, and any filter is dropped.
     */
    @Override
    public void onNodeToggled(final Node node, final boolean b) {
        this.resetWithNode(node, null);
    }

    /**
     * Registers this panel as the controller's toggle listener on any enabled change, whatever the
     * new value.
     */
    @Override
    public void onEnabledChanged(final boolean enabled) {
        App.getController().setNodeToggleListener((NodeToggleListener) this);
    }

    /**
     * Hook called from the constructor after listView and model exist but before the list model
     * and menu are set. Subclasses adjust list styling here.
     */
    protected void configure() {
    }

    /**
     * Called from the constructor; subclasses override it to skip search wiring.
     */
    public void initSearch() {
        this.registerSearchListeners();
    }

    public NodeTreePanel getListView() {
        return this.listView;
    }

    /**
     * Flips flatView and reloads without resetting columns or scroll, then stores the new value
     * under lst_dco.
     */
    public void toggleFlatView() {
        this.flatView = !this.flatView;
        this.reloadNodes(false);
        App.getController().setUserProperty("lst_dco", this.flatView);
        App.getController().scheduleSettingsSave();
    }

    /**
     * Wiring happens only if the controller already has a search box. Otherwise searchActive stays
     * false and reloads never switch to the device search.
     */
    protected void registerSearchListeners() {
        if (App.getController().getSearchBox() != null) {
            (this.searchField = App.getController().getSearchBox()).setFilter(new SearchKeyHandler(this));
            this.searchField.addActionListener(new SearchFilterListener(this));
            this.searchActive = true;
        }
    }

    /**
     * Runs on item click. It rebuilds the button strip for the new selection, shows details for
     * the selected nodes and records the focused node's id for the current user.
     */
    protected void onItemActivated() {
        if (this.selectionHolder != null) {
            App.getController().buildMenu(this.listView, null, this.selectionHolder, 2);
        }
        this.publishSelection(this.listView.getNodes());
        if (this.listView.getFocusedItem() != null) {
            // Needs a current user on the model; the id is written with the next scheduled
            // settings save.
            this.model.getCurrentUser().setLastFocusedNodeIdInControl(((Node) this.listView.getFocusedItem()).id);
        }
        App.getController().scheduleSettingsSave();
    }

    /**
     * Order matters here: listView and model must exist before configure, and the saved flatView
     * is read before initSearch. A 1000-wide dummy column fills the grid until a fresh reload adds
     * columns.
     */
    public DeviceListPanel() {
        super("");
        this.searchActive = false;
        this.flatView = false;
        (this.listView = new NodeListListener(this)).setGridShown(true);
        this.listView.setRowHeight(22);
        this.model = App.getServerState();
        this.configure();
        this.listView.setModel(new TreeNodeList(new ArrayList<Node>()));
        this.selectionHolder = new ButtonStrip();
        App.getController().setDefaultButtonSize(this.selectionHolder);
        // Restores the saved flatView, defaulting to false when the property is absent.
        this.flatView = App.getController().getUserProperty("lst_dco", (Boolean) false);
        this.initSearch();
        this.addChild(this.selectionHolder);
        this.setItemGap(5);
        // Builds the button strip menu once so it has content before any selection.
        App.getController().buildMenu(this.listView, null, this.selectionHolder, 2);
        this.listView.addListener(new ListEventListener(this));
        this.listView.setModel(new TreeNodeList(new ArrayList<Node>()));
        this.listView.addColumn(new ColumnDef("dummy", "", 1000));
        this.addChild(this.listView);
    }

    /**
     * Casts the focused item to whatever type the caller expects. A wrong type fails where the
     * result is used.
     */
    public <T> T getFocusedItem() {
        return (T) this.listView.getFocusedItem();
    }

    /**
     * Reloads only when the list is tied to a subdivision path or a devices group, keeping columns
     * and scroll.
     */
    public void refreshIfFiltered() {
        if (this.subdivisionKey != null || this.devicesGroup != null) {
            this.reloadNodes(false);
        }
    }

    /**
     * In tree mode every row is toggled. Otherwise the first listed row is selected, and nothing
     * happens on an empty list.
     */
    public void selectFirstItem() {
        if (this.viewMode != null && this.viewMode.isExpanded()) {
            this.listView.toggleSelectAll();
        } else if (this.visibleNodes.size() > 0) {
            this.listView.selectItem(this.visibleNodes.get(0));
        }
    }

    /**
     * Replaces the list with every non-removed, non-ignored device from the model that matches the
     * query, then drops hidden nodes. It ignores currentNode and nodeFilter and forces listedClass
     * to Device. For example, a query of "  AP1 " is trimmed and lower-cased to "ap1" before being
     * passed to matchesSearch.
     */
    public void applySearchFilter() {
        this.listView.resetCells();
        final List<Device> list = this.model.getDeviceList();
        // If no list model exists yet, or a non-device list is shown, the panel is reset to the
        // all-devices view first. resetWithNode calls search with an empty string, so the query is
        // read beforehand and restored with setText afterwards.
        if (this.listModel == null || (this.listedClass != null && !this.listedClass.equals(Device.class))) {
            final String query = this.searchField.getQuery();
            this.resetWithNode(null, null);
            this.searchField.setText(query);
        }
        this.listedClass = Device.class;
        this.listType = "devices";
        this.visibleNodes = new ArrayList<Node>();
        final String lowerCase = this.searchField.getQuery().trim().toLowerCase();
        for (final Device device : list) {
            if (!device.isRemoved() && !device.isIgnored() && device.matchesSearch(lowerCase)) {
                this.visibleNodes.add(device);
            }
        }
        // Keeps only nodes whose isVisible is true, after the device match.
        this.filterVisibleNodes();
        // The count is taken after both filters.
        this.setStatusText("" + this.visibleNodes.size() + " device(s) matched");
        this.listModel.setNodes(this.visibleNodes);
        // selection is filled but never used after this point.
        List<Node> selection = new ArrayList<Node>();
        if (this.viewMode != null && this.viewMode.isExpanded()) {
            this.listView.resetSelection();
            selection = this.visibleNodes;
        } else if (this.visibleNodes.size() != 0) {
            this.listView.setSingleSelection(this.visibleNodes.get(0));
            selection = this.visibleNodes.get(0).getAsList();
        }
        // Device lists use the list view's saved sort, so no default SortInfo is passed.
        this.applySortInfo(null);
        this.markNeedsLayout();
    }

    /**
     * Overridable hook; the base version sends the nodes to the controller's detail view.
     */
    protected void publishSelection(final List<Node> list) {
        App.getController().showNodeDetails(list);
    }

    /**
     * The title reaches the parent only if the parent is a ToolboxHeader; otherwise the text is
     * dropped.
     */
    protected void setStatusText(final String title) {
        if (this.getParent() instanceof ToolboxHeader) {
            ((ToolboxHeader) this.getParent()).setTitle(title);
        }
    }

    /**
     * Device lists defer to the list view's own saved sort. Other kinds look up a SortInfo saved
     * under the prefix plus listType and fall back to the given default. With neither, the order
     * is left as it is. For example, an alerts list with nothing saved sorts by time descending,
     * while a roles list stays unsorted. listedClass must already be set.
     */
    private void applySortInfo(final SortInfo sortInfo) {
        if (this.listedClass.equals(Device.class)) {
            this.listView.applySavedSort();
        } else {
            SortInfo savedSortInfo = (SortInfo) App.getController().getUserSetting("KEY_SORT_INFO_FOR_" + this.listType);
            if (savedSortInfo == null) {
                savedSortInfo = sortInfo;
            }
            if (savedSortInfo != null) {
                this.listView.sortColumn(savedSortInfo.name, savedSortInfo.ascending);
            }
        }
    }

    /**
     * Rebuilds visibleNodes for currentNode. When freshView is true, this is a fresh view: columns
     * are added and scroll is reset. Selection and focus survive only if the focused item is still
     * listed.
     */
    public void reloadNodes(final boolean freshView) {
        // Selection and focus are captured before resetCells so they can be matched against the
        // rebuilt list.
        final HashSet<Object> previousSelection = new HashSet<Object>((Collection<? extends Object>) this.listView.getSelectedItems());
        final Object focusedItem = this.listView.getFocusedItem();
        this.listView.resetCells();
        this.visibleNodes = new ArrayList<Node>();
        SortInfo sortInfo = null;
        boolean filteredInline = false;
        // No current node means all devices. Only devices with non-zero permissionBits are listed,
        // and the filter is applied inline, so filteredInline skips the later filter pass.
        if (this.currentNode == null) {
            this.listType = "devices";
            this.visibleNodes = new ArrayList<Node>();
            final Collection<Device> devices = this.model.getDevices();
            final List<Node> visibleNodes = this.visibleNodes;
            // Scans while holding the devices collection's monitor, so code that locks the same
            // collection cannot change it mid-scan.
            synchronized (devices) {
                if (this.nodeFilter != null) {
                    for (final Device device : devices) {
                        if (device.permissionBits != 0 && this.nodeFilter.matchesNode(device) && !device.isRemoved() && !device.isIgnored()) {
                            visibleNodes.add(device);
                        }
                    }
                } else {
                    for (final Device device : devices) {
                        if (device.permissionBits != 0 && !device.isRemoved() && !device.isIgnored()) {
                            visibleNodes.add(device);
                        }
                    }
                }
            }
            if (freshView) {
                App.getController().applyUserColumns(this.listView);
            }
            filteredInline = true;
        } else if (this.model.containsId(this.currentNode.id) || (this.currentNode instanceof SubdivisionNode) || this.currentNode.id == 0) {
            // Every node kind listed here shows devices and uses the user's saved device columns.
            if (this.currentNode instanceof TopologyRoot || this.currentNode instanceof HardwareItem || this.currentNode instanceof SubdivisionNode || this.currentNode instanceof DevicesGroup || this.currentNode instanceof IgnoredDevicesGroup || this.currentNode instanceof RemovedDevicesGroup || this.currentNode instanceof UnplacedDevicesFolder) {
                this.listType = "devices";
                // On first entry to a subdivision, its path and group are remembered. Later
                // reloads take the else branch and look the node up again by path.
                if (this.currentNode instanceof SubdivisionNode && this.subdivisionKey == null) {
                    final SubdivisionNode subdivisionNode = (SubdivisionNode) this.currentNode;
                    this.subdivisionKey = subdivisionNode.getFullPath();
                    this.devicesGroup = subdivisionNode.getDevicesGroup();
                } else if (this.subdivisionKey != null) {
                    this.currentNode = this.devicesGroup.findByPath(this.subdivisionKey);
                    // If the path no longer resolves, the list is emptied and the method returns
                    // early, before the list model, sort, focus and search are updated.
                    if (this.currentNode == null) {
                        this.visibleNodes = new ArrayList<Node>();
                        this.setStatusText("Devices");
                        return;
                    }
                }
                // Placeable nodes supply device lists directly, and removed and ignored devices
                // are skipped here. The branch below takes collectNodesByClassToNodeList's result
                // as it is.
                if (this.currentNode instanceof PlaceableNode) {
                    this.visibleNodes = new ArrayList<Node>();
                    List<Device> list;
                    if (this.flatView) {
                        list = ((PlaceableNode) this.currentNode).getDevices();
                    } else {
                        list = ((PlaceableNode) this.currentNode).getAllDevices();
                    }
                    for (final Device device : list) {
                        if (!device.isRemoved() && !device.isIgnored()) {
                            this.visibleNodes.add(device);
                        }
                    }
                } else {
                    if (this.currentNode instanceof DevicesGroup) {
                        // Showing a DevicesGroup makes it the group reported by getDevicesGroup
                        // and hasDevicesGroup.
                        this.devicesGroup = (DevicesGroup) this.currentNode;
                    }
                    this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(Device.class);
                }
                if (freshView) {
                    App.getController().applyUserColumns(this.listView);
                }
                // The singular form is used only for exactly one device; an empty list reads "0
                // devices".
                this.setStatusText((this.visibleNodes.size() == 1) ? "1 device" : ("" + this.visibleNodes.size() + " devices"));
                this.listedClass = Device.class;
            } else if (this.currentNode.hasParentOfClass(TagsGroup.class)) {
                this.listType = "tags";
                this.setStatusText("Configuration Tags");
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(Tag.class);
                if (freshView) {
                    // Columns are added only on a fresh view, with setEnabled(true) on the first
                    // one. Non-fresh reloads keep whatever columns already exist.
                    this.listView.addColumn(new ColumnDef("nodeName", "Tag", 220)).setEnabled(true);
                    this.listView.addColumn(new ColumnDef("time", "Created On", 105));
                    this.listView.addColumn(new ColumnDef("createdUser", "Created By", 110));
                    this.listView.addColumn(new ColumnDef("numDevices", "Number of Devices", 120));
                }
                this.listedClass = Tag.class;
            } else if (this.currentNode.hasParentOfClass(FirmwareGroup.class)) {
                this.listType = "firmwares";
                this.setStatusText("Firmwares");
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(Firmware.class);
                if (freshView) {
                    this.listView.addColumn(new ColumnDef("nodeName", "Firmware", 250)).setEnabled(true);
                    this.listView.addColumn(new ColumnDef("version", "Version", 100));
                    this.listView.addColumn(new ColumnDef("fileName", "File", 250));
                    this.listView.addColumn(new ColumnDef("size", "Size", 50));
                    this.listView.addColumn(new ColumnDef("addedByUser", "Added by User", 90));
                    this.listView.addColumn(new ColumnDef("addedDate", "Added On", 90));
                }
                this.listedClass = Firmware.class;
                // Default sort, used only when no sort is saved for firmwares.
                sortInfo = new SortInfo("nodeName", true);
            } else if (this.currentNode.hasParentOfClass(RulesGroup.class)) {
                this.listType = "rules";
                this.setStatusText("Rules");
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(Rule.class);
                if (freshView) {
                    this.listView.addColumn(new ColumnDef("nodeName", "Rule", 250)).setEnabled(true);
                    this.listView.addColumn(new ColumnDef("active", "Is Active", 80));
                }
                this.listedClass = Rule.class;
                sortInfo = new SortInfo("nodeName", true);
            } else if (this.currentNode.hasParentOfClass(AlertsGroup.class)) {
                this.listType = "alerts";
                this.setStatusText("Alerts");
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(Alert.class);
                if (freshView) {
                    // The cause column draws with a device icon renderer built from the model.
                    this.listView.addColumn(new ColumnDef("cause", "Cause", 200)).setEnabled(true).setRenderer(new DeviceIconRenderer(this.model));
                    this.listView.addColumn(new ColumnDef("hostName", "Device Name", 130));
                    this.listView.addColumn(new ColumnDef("ap", "SSID", 80));
                    this.listView.addColumn(new ColumnDef("wmode", "Wireless Mode", 85, Device.getWmodeFormatter()));
                    this.listView.addColumn(new ColumnDef("ip", "IP", 150));
                    this.listView.addColumn(new ColumnDef("type", "Type", 65, Alert.getTypeFormatter()));
                    // Times are formatted as year.month.day hour:minute:second.
                    this.listView.addColumn(new ColumnDef("time", "Time", 130, new DateFormatter("yyyy.MM.dd HH:mm:ss")));
                    this.listView.addColumn(new ColumnDef("mac", "MAC", 150));
                    this.listView.addColumn(new ColumnDef("seenByUser", "Checked by User", 150));
                }
                this.listedClass = Alert.class;
                // Alerts default to time descending, so the latest comes first.
                sortInfo = new SortInfo("time", false);
            } else if (this.currentNode.hasParentOfClass(TaskTemplatesGroup.class)) {
                this.listType = "tasks";
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(AbstractTask.class);
                if (freshView) {
                    this.listView.addColumn(new ColumnDef("nodeName", "Template Name", 250)).setEnabled(true);
                    this.listView.addColumn(new ColumnDef("shortName", "Task Type", 160));
                }
                sortInfo = new SortInfo("nodeName", false);
                this.listedClass = AbstractTask.class;
            } else if (this.currentNode.hasParentOfClass(UserRolesGroup.class)) {
                this.listType = "roles";
                this.setStatusText("Roles");
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(Role.class);
                if (freshView) {
                    this.listView.addColumn(new ColumnDef("nodeName", "Role", 200).setEnabled(true));
                    this.listView.addColumn(new ColumnDef("canManageUsers", "Manages Users", 100));
                    this.listView.addColumn(new ColumnDef("canManageServer", "Manages Server", 100));
                    this.listView.addColumn(new ColumnDef("permissions", "Topology Branch Access Permissions", 500));
                }
                this.listedClass = Role.class;
            } else if (this.currentNode.hasParentOfClass(UsersGroup.class)) {
                this.listType = "users";
                this.setStatusText("Users");
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(User.class);
                if (freshView) {
                    this.listView.addColumn(new ColumnDef("nodeName", "User", 120)).setEnabled(true);
                    this.listView.addColumn(new ColumnDef("roleName", "Role", 100));
                    this.listView.addColumn(new ColumnDef("email", "E-Mail", 140));
                    this.listView.addColumn(new ColumnDef("loggedIn", "Logged-In", 80));
                    this.listView.addColumn(new ColumnDef("numSessions", "Open Sessions", 90));
                    this.listView.addColumn(new ColumnDef("loggedInOn", "Last Login Time", 100));
                }
                this.listedClass = User.class;
                sortInfo = new SortInfo("nodeName", true);
            } else if (this.currentNode.hasParentOfClass(FieldSetsGroup.class)) {
                this.listType = "chartedFieldSets";
                this.setStatusText("Charted field sets");
                this.visibleNodes = this.currentNode.collectNodesByClassToNodeList(FieldSet.class);
                if (freshView) {
                    this.listView.addColumn(new ColumnDef("nodeName", "Chart Set Name", 250)).setEnabled(true);
                    this.listView.addColumn(new ColumnDef("details", "Details", 800));
                }
                this.listedClass = FieldSet.class;
                sortInfo = new SortInfo("nodeName", true);
            } else if (this.currentNode instanceof FolderNode) {
                this.visibleNodes = App.getController().dedupe(this.currentNode.collectNodesByClassToNodeList(Device.class));
                if (freshView) {
                    App.getController().applyUserColumns(this.listView);
                }
                this.setStatusText((this.visibleNodes.size() == 1) ? "1 device" : ("" + this.visibleNodes.size() + " devices"));
                if (freshView) {
                    App.getController().applyUserColumns(this.listView);
                }
                this.listedClass = Device.class;
            } else {
                this.listedClass = Boolean.class;
                this.listType = "unknown";
                this.setStatusText("");
                if (freshView) {
                    this.listView.addColumn(new ColumnDef("dummy", "", 200));
                }
            }
        } else {
            // A node the model does not know is handled the same way as an unknown kind.
            this.listedClass = Boolean.class;
            this.listType = "unknown";
            if (freshView) {
                this.listView.addColumn(new ColumnDef("dummy", "", 200));
            }
            this.setStatusText("");
        }
        // Second filter pass for every branch except the all-devices one. The status text then
        // reports the match count, replacing the branch's title even for non-device lists.
        if (this.nodeFilter != null && !filteredInline) {
            final ArrayList matchingNodes = new ArrayList<Node>();
            for (final Node node : this.visibleNodes) {
                if (this.nodeFilter.matchesNode(node)) {
                    matchingNodes.add(node);
                }
            }
            this.visibleNodes = matchingNodes;
            this.setStatusText("" + this.visibleNodes.size() + " device(s) matched:");
        }
        // The model receives the new list before sorting, so applySortInfo sorts the rows just
        // set.
        this.listModel.setNodes(this.visibleNodes);
        this.applySortInfo(sortInfo);
        final HashSet<Object> listedNodes = new HashSet<Object>((Collection<? extends Object>) this.visibleNodes);
        // Earlier selections are added straight into getSelectedItems. If the old focus is not
        // found, no selection is restored here.
        if (listedNodes.contains(focusedItem)) {
            this.listView.setFocusedItem(focusedItem);
            for (final Object next : previousSelection) {
                if (listedNodes.contains(next)) {
                    this.listView.getSelectedItems().add(next);
                }
            }
        }
        // Only a fresh view scrolls back to the top; plain reloads keep the scroll position.
        if (freshView) {
            this.listView.resetScroll();
        }
        // A non-empty query replaces the node-based list with a device search, so the search
        // persists across reloads triggered by model changes.
        if (this.searchActive && this.searchField != null && !this.searchField.getQuery().isEmpty()) {
            this.applySearchFilter();
        }
    }

    /**
     * Rebuilds visibleNodes as a new list holding only the nodes whose isVisible is true, in their
     * original order. The previous list object is not modified.
     */
    public void filterVisibleNodes() {
        final List<Node> visibleNodes = this.visibleNodes;
        this.visibleNodes = new ArrayList<Node>();
        for (final Node node : visibleNodes) {
            if (node.isVisible()) {
                this.visibleNodes.add(node);
            }
        }
    }

    /**
     * Builds a node menu for the current selection and opens it at the point only if at least one
     * item was added. The selection is copied in the hash set's iteration order, and n is passed
     * through to openFrom.
     */
    public void showColumnMenu(final Point point, final int n) {
        final List<Node> nodesList = new ArrayList<Node>();
        // The double cast treats the selected set as nodes without checking each element.
        for (final Node node : (HashSet<Node>) (HashSet) this.listView.getSelectedItems()) {
            nodesList.add(node);
        }
        App.getController().setCurrentPanel(this.menuHandler);
        final Menu menu = new Menu();
        App.getController().buildNodeMenu(nodesList, menu, null, 2);
        if (menu.getChildWidgets().size() != 0) {
            menu.openFrom(this, point, n);
        }
    }

    public void toggleSelectAll() {
        this.listView.toggleSelectAll();
    }

    /**
     * Used by NodeListListener to decide whether a model change triggers a reload. A null node, or
     * a panel with no listedClass, gives false.
     */
    boolean isListedNode(final Node o) {
        if (o != null && this.listedClass != null) {
            // The class check result is ignored: any node counts once a class is listed.
            this.listedClass.isInstance(o);
            return true;
        }
        return false;
    }

    public DevicesGroup getDevicesGroup() {
        return this.devicesGroup;
    }

    /**
     * True only when a devices group is set and its isManualInclusion is true.
     */
    public boolean hasDevicesGroup() {
        return this.devicesGroup != null && this.devicesGroup.isManualInclusion();
    }

    public boolean isPanelActive() {
        // The parent's parent must be a SplitPane.
        return this.parent != null && ((SplitPane) this.parent.getParent()).hasHiddenPane();
    }

    /**
     * Full reset to a new node and filter. It discards subdivision and group state, gives the view
     * a new empty model, clears the search box and does a fresh reload with columns and scroll
     * reset. It then selects the given node if listed, else the first row, and publishes either
     * the group itself or the selected rows.
     */
    public void resetWithNode(final Node node, final NodeMatcher nodeFilter) {
        this.nodeFilter = nodeFilter;
        this.listModel = new TreeNodeList();
        this.devicesGroup = null;
        this.currentNode = node;
        this.subdivisionKey = null;
        // A null node means the all-devices list. listedClass is set to Device here because
        // reloadNodes does not set it on that path.
        if (node == null) {
            this.listedClass = Device.class;
        }
        this.listView.clearCache();
        this.listView.setModel(this.listModel);
        if (this.searchField != null) {
            this.searchField.search("");
        }
        this.reloadNodes(true);
        // In tree mode on a device list, the selection is reset rather than set to one row.
        if (this.viewMode != null && this.viewMode.isExpanded() && this.listType == "devices") {
            this.listView.resetSelection();
        } else if (this.visibleNodes.size() > 0) {
            final Node currentNode = node;
            if (this.visibleNodes.contains(currentNode)) {
                this.listView.setSingleSelection((Object) currentNode);
            } else {
                this.listView.setSingleSelection(this.visibleNodes.get(0));
            }
            this.listView.requestScrollToSelection();
        }
        // A DevicesGroup outside tree mode publishes itself, so the details show the group instead
        // of its first device.
        if (node instanceof DevicesGroup && (this.viewMode == null || !this.viewMode.isExpanded())) {
            this.publishSelection(node.getAsList());
        } else if (this.visibleNodes.size() != 0) {
            this.publishSelection(this.listView.getNodes());
        }
        App.getController().buildMenu(this.listView, null, this.selectionHolder, 2);
        // Requires a parent widget.
        this.parent.markNeedsLayout();
    }

    public Node getNode() {
        return this.currentNode;
    }

    public boolean isTreeMode() {
        return this.viewMode != null && this.viewMode.isExpanded();
    }

    public SearchBox getSearchField() {
        return this.searchField;
    }

    public void setSearchField(final SearchBox searchField) {
        this.searchField = searchField;
    }

    public TreeRowRenderer getViewMode() {
        return this.viewMode;
    }

    public void setViewMode(final TreeRowRenderer viewMode) {
        this.viewMode = viewMode;
    }

    public boolean isFlatView() {
        return this.flatView;
    }

    public void setFlatView(final boolean flatView) {
        this.flatView = flatView;
    }

    @Override
    public String toString() {
        // Falls back to "null list" when listView is not yet set.
        return "ListPanel [token = " + ((this.listView != null) ? this.listView.getToken() : "null list") + " isRemoved " + this.removed + "]";
    }

    public void setMenuHandler(final Widget menuHandler) {
        this.menuHandler = menuHandler;
    }

}
