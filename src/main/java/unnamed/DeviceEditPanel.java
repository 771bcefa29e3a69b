/*
 * Edits one or more hardware items through working copies. setItems copies the list; with several
 * items it shows a selection table beside a form, and with one item it puts the form straight into
 * the panel. rebuildContent lays out one row per property. A row holds an editable widget when
 * every selected item agrees on the value, and a "differs" note otherwise. A widget reference left
 * null means that property is not written. validateInput checks and resolves the form, then
 * applyItemChanges copies widget values into each selected item and records its id so
 * getChangedItems can return the edited copies.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.tree.Node;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DeviceEditPanel extends ContainerWidget {
    /**
     * Width given to each input widget; rebuildContent and updateServerFields copy it into a
     * local.
     */
    protected static final int DEFAULT_WIDTH = 300;

    private static final String NOT_SELECTED = "[Not Selected]";

    /**
     * Working list built by BinaryCodec.deepCopyList from the list passed to setItems, in the same
     * order. Slot 0 is replaced when recreateDevice builds a new item.
     */
    private List<HardwareItem> hardwareItems;

    private LabelWidget addressField;
    /**
     * Host name typed in the address field. validateInput sets it when the text had to be
     * resolved, and sets it to null when the text was used as the address directly.
     */
    private String domainName;
    /**
     * Address that applyItemChanges writes as the IP: either the resolved host address or the
     * field text itself.
     */
    private String resolvedAddress;

    private LabelWidget sshPortField;

    /**
     * Package-visible so that DefaultPortListener can read the port and HTTPS state and reset the
     * port.
     */
    LabelWidget webPortField;
    CheckBox useHttpsCheckBox;
    private LabelWidget topologyBranchField;
    Node branchNode;
    private ListWidget uplinkTypeCombo;
    private CheckBox gatewayCheckBox;
    private CheckBox connectDirectlyCheckBox;

    /**
     * Package-visible fields shared with ServerOverrideListener, which removes the four server
     * widgets and nulls them before updateServerFields adds them again.
     */
    CheckBox overrideServerCheckBox;
    LabelWidget serverAddressField;
    LabelWidget serverPortField;
    SimpleLabel serverAddressLabel;
    SimpleLabel serverPortLabel;

    private ListWidget deviceTypeCombo;
    private ListWidget routerTypeCombo;
    private ListWidget productCombo;

    private LabelWidget productField;
    private LabelWidget hostnameField;
    private LabelWidget descriptionField;
    private LabelWidget customTagField;

    private LabelWidget essidField;
    private ListWidget wmodeCombo;
    private LabelWidget macField;
    private CheckBox lockPositionCheckBox;
    private CheckBox lockIpCheckBox;

    /**
     * Holds the form rows. It is a separate widget inside a scroll pane in multi-item mode, and
     * this panel itself for a single item.
     */
    ContainerWidget contentPanel;
    /**
     * Null for a single item, which makes selectedItems fall back to primaryItem alone.
     */
    private TreeList selectionTable;

    /**
     * When false, input widgets are built disabled and the topology Select button is replaced by
     * an empty label.
     */
    private boolean editable = true;
    /**
     * Adding mode shows the device type dropdown and hides the Added By, Upstream Interface,
     * direct-connect and lock rows. It also makes validateInput rebuild primaryItem from the
     * dropdown.
     */
    private boolean addingNew;
    AbstractServerState serverState;
    /**
     * Counts item writes made by applyItemChanges; canSave refuses a multi-item save while it is
     * zero.
     */
    private int changeCount;
    /**
     * Item whose values fill the form: the first copy at first, then the most recently clicked
     * table row.
     */
    HardwareItem primaryItem;
    /**
     * Number of selected rows, used in the mismatch notes and in the Set button label.
     */
    int selectedCount;

    /**
     * Ids of items written at least once; getChangedItems filters hardwareItems by this set.
     */
    private Set<Integer> appliedIds = new HashSet<>();
    /**
     * Items that were selected when a topology branch was picked. Applying changes to them also
     * locks their topology position.
     */
    private Set<HardwareItem> branchChangedItems = new HashSet<>();

    public boolean isSingleDevice() {
        return primaryItem instanceof Device;
    }

    public boolean isThirdpartySingle() {
        return primaryItem instanceof ThirdpartyDevice;
    }

    /**
     * Calls select on the first field that exists in the current layout, trying address, then
     * product, then description.
     */
    public void refreshFields() {
        if (addressField != null) {
            addressField.select();
        } else if (productField != null) {
            productField.select();
        } else if (descriptionField != null) {
            descriptionField.select();
        }
    }

    /**
     * The list must not be empty, since item 0 becomes primaryItem.
     */
    public void setItems(List<HardwareItem> list, AbstractServerState serverState) {
        this.serverState = serverState;
        this.hardwareItems = BinaryCodec.deepCopyList(list);
        // Each copy's parent is re-linked by looking up the parentId of the source item at the
        // same index in the server state.
        for (int i = 0; i != list.size(); i++) {
            this.hardwareItems.get(i).parent = serverState.getNodeById(list.get(i).parentId);
        }
        this.primaryItem = this.hardwareItems.get(0);

        this.branchNode = this.primaryItem.parent;
        for (HardwareItem hardwareItem : this.hardwareItems) {
            hardwareItem.setCurrUser(serverState.getCurrentUser());
        }
        this.branchNode = this.primaryItem.getParent();
        // With several items, a split pane shows the selection table on one side and the
        // scrollable form on the other. selectedCount starts at the full item count.
        if (this.hardwareItems.size() > 1) {
            SplitPane splitPane = new SplitPane(2, 2, 520);
            splitPane.setVertNormalImage("artwork/ubntnew_light_vertical_split_normal.png");
            splitPane.setVertHiImage("artwork/ubntnew_light_vertical_split_normal.png");
            splitPane.setVertGripImage("artwork/ubntnew_vertical_split_black_grip.png");
            this.contentPanel = new ContainerWidget();
            this.buildTable();
            ContainerWidget listPanel = new ContainerWidget();
            listPanel.setGridLayout(new Margins(2), new Margins(2));
            listPanel.addLabel("Select one or more devices to edit").fillX().endRow();

            listPanel.addCell(UIUtils.decorateList(this.selectionTable)).fillX().alignCenter().expand();
            splitPane.addChild(listPanel);
            splitPane.addChild(new ScrollPane(this.contentPanel));
            setLayout(new FillLayout());
            addChild(splitPane);
            this.selectedCount = this.hardwareItems.size();
        } else {
            this.selectedCount = 1;
            this.contentPanel = this;
        }
        rebuildContent();

        // This call must come after rebuildContent, which clears the form. The button is only
        // added in multi-item mode.
        addSetChangesButton();
    }

    /**
     * Counts distinct parentId values: 1 means every selected item shares a branch, and 0 means
     * nothing is selected.
     */
    private int countDistinctParents() {
        Set<Integer> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.parentId);
        }

        return values.size();
    }

    /**
     * Returns only 1 or 2, not an exact count. Non-devices are skipped, each overriding device
     * adds its address:port string, and any device without an override sets a flag. Two devices
     * both overriding with "a:1" give 1; one overriding device and one default device give 2; no
     * devices at all give 1.
     */
    private int countDistinctRouting() {
        Set<String> overriddenAddresses = new HashSet<>();
        boolean hasDefaultRouting = false;
        for (HardwareItem item : this.selectedItems()) {
            if (!item.isDevice()) {
                continue;
            }
            Device device = (Device) item;

            if (device.hasOverridenServerAddress()) {
                overriddenAddresses.add(String.format("%s:%s", device.getOverridenServerAddress(), device.getOverridenServerPort()));
            } else {
                hasDefaultRouting = true;
            }
        }

        // 2 when overridden and default routing are mixed, or several overridden addresses differ
        if (hasDefaultRouting && overriddenAddresses.size() != 0 || overriddenAddresses.size() > 1) {
            return 2;
        }

        return 1;
    }

    /**
     * Maps the connects-directly flag to 1 or 0 over devices only, so the result is 0, 1 or 2.
     */
    private int countDistinctDirect() {
        Set<Integer> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            if (item.isDevice()) {
                values.add(((Device) item).isConnectsDirectly() ? 1 : 0);
            }
        }

        return values.size();
    }

    /**
     * A null upstream interface is stored as "", so null and empty count as one value.
     */
    private int countDistinctUpstream() {
        Set<String> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            if (!item.isDevice()) {
                continue;
            }
            Device dev = (Device) item;

            if (dev.getUpstreamIface() == null) {
                values.add("");
            } else {
                values.add(dev.getUpstreamIface());
            }
        }

        return values.size();
    }

    /**
     * Like the other countDistinct methods, this counts distinct values across selectedItems. A
     * result of 1 or less lets rebuildContent show one shared widget.
     */
    public int countDistinctAddedBy() {
        Set<String> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.getAddedBy());
        }

        return values.size();
    }

    /**
     * Counts distinct simulated-flag values, reading each selected item through a Device cast.
     */
    private int countDistinctGateways() {
        Set<Integer> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(((Device) item).getSimulatedFlag());
        }

        return values.size();
    }

    private int countDistinctLockPosition() {
        Set<Boolean> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.isLockedTopologyPosition());
        }

        return values.size();
    }

    private int countDistinctLockIp() {
        Set<Boolean> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.isIpAddressLocked());
        }

        return values.size();
    }

    private int countDistinctUplink() {
        Set<Integer> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.getUplinkTypeBits());
        }

        return values.size();
    }

    private int countDistinctSshPorts() {
        Set<Integer> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.getSshPort());
        }

        return values.size();
    }

    private int countDistinctWebPorts() {
        Set<Integer> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.getWebUiPort());
        }

        return values.size();
    }

    private int countDistinctAddresses() {
        Set<String> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.getIp());
        }

        return values.size();
    }

    private int countDistinctDescriptions() {
        Set<String> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.getDescription());
        }

        return values.size();
    }

    public int countDistinctCustomTags() {
        Set<String> values = new HashSet<>();
        for (HardwareItem item : this.selectedItems()) {
            values.add(item.getCustomTag());
        }

        return values.size();
    }

    /**
     * Puts a note where the input widget would go. The property then has no widget, and
     * applyItemChanges leaves it untouched on every item. Three selected rows with different IPs
     * give "[IP differs for 3 devices]".
     */
    private void showMismatch(String field) {
        this.contentPanel.addLabel("[" + field + " differs for " + this.selectedCount + " devices]").endRow();
    }

    /**
     * Empty hook that rebuildContent calls right after the address row; an override can add rows
     * there, ahead of the port rows.
     */
    protected void onRebuild() {
    }

    /**
     * Every widget reference is cleared first because applyItemChanges treats a non-null reference
     * as a shown field. A widget left over from the previous layout would otherwise be written.
     */
    protected void rebuildContent() {
        this.topologyBranchField = null;
        this.addressField = null;
        this.productCombo = null;
        this.productField = null;
        this.uplinkTypeCombo = null;
        this.gatewayCheckBox = null;
        this.serverAddressField = null;
        this.webPortField = null;
        this.sshPortField = null;
        this.wmodeCombo = null;
        this.deviceTypeCombo = null;
        this.macField = null;
        this.essidField = null;
        this.routerTypeCombo = null;
        this.hostnameField = null;
        this.customTagField = null;
        this.serverPortField = null;
        this.descriptionField = null;
        this.overrideServerCheckBox = null;
        this.useHttpsCheckBox = null;
        this.connectDirectlyCheckBox = null;
        this.lockPositionCheckBox = null;
        this.lockIpCheckBox = null;
        this.serverAddressLabel = null;
        this.serverPortLabel = null;

        // Old rows are disposed before the grid layout is set again, so each call starts from an
        // empty form.
        this.contentPanel.disposeChildren();
        this.contentPanel.setGridLayout(new Margins(5), new Margins(3));

        int i = DEFAULT_WIDTH;

        //new device type dropdown
        if (this.addingNew) {
            this.contentPanel.addLabel("").alignLeft().fillX();
            // The selection starts at typeIndex, and changing it rebuilds the form through
            // RebuildListener.
            this.deviceTypeCombo = new ListWidget(DeviceTypeLabelsHolder.TYPE_NAMES, DeviceTypeLabelsHolder.TYPE_VALUES);
            this.contentPanel.addCell(this.deviceTypeCombo.selectByValue(this.typeIndex()).setWidth(i).setDisabled(!this.editable)).endRow();
            this.deviceTypeCombo.addActionListener(new RebuildListener(this));
        }

        if (this.isThirdpartySingle()) {
            this.contentPanel.addLabel("Device Type").alignLeft().fillX();
            String[] names = {"Router"};
            Integer[] values = {0};
            // A fixed one-entry list; its value 0 is what applyItemChanges writes with setType.
            this.routerTypeCombo = (ListWidget) new ListWidget(names, values).selectByValue(0).setWidth(i).setDisabled(!this.editable);
            this.contentPanel.addCell(this.routerTypeCombo).endRow();
        }

        this.contentPanel.addLabel("Device Address").alignLeft().fillX();
        // Each property row follows this pattern: at most one distinct value across the selection
        // shows a widget filled from primaryItem, and more than one shows a mismatch note.
        if (this.countDistinctAddresses() <= 1) {
            this.addressField = (LabelWidget) new LabelWidget(this.primaryItem.getDomainOrIp()).setWidth(i).setDisabled(!this.editable);
            this.contentPanel.addCell(this.addressField).endRow();
        } else {
            this.showMismatch("IP");
        }

        this.onRebuild();

        // The port and HTTPS rows exist only when primaryItem is a Device.
        if (this.isSingleDevice()) {
            this.contentPanel.addLabel("SSH Port").alignLeft().fillX();
            this.sshPortField = (LabelWidget) new LabelWidget("" + this.primaryItem.getSshPort()).setDisabled(!this.editable).setWidth(i);
            this.contentPanel.addCell(this.sshPortField).endRow();

            this.contentPanel.addLabel("HTTP(S) Port").alignLeft().fillX();
            this.webPortField = new LabelWidget("" + this.primaryItem.getWebUiPort());
            this.webPortField.setDisabled(!this.editable).setWidth(i);
            this.contentPanel.addCell(this.webPortField).endRow();

            this.contentPanel.addLabel("").alignLeft().fillX();
            this.useHttpsCheckBox = new CheckBox("Use HTTPS", this.primaryItem.isUseHttps());
            this.useHttpsCheckBox.setEnabled(!this.editable);

            this.contentPanel.addCell(this.useHttpsCheckBox).endRow();
            // Toggling HTTPS may reset the port field to the scheme's default through
            // DefaultPortListener.
            this.useHttpsCheckBox.addActionListener(new DefaultPortListener(this));
        }

        this.contentPanel.addLabel("Description").alignLeft().fillX();
        if (this.countDistinctDescriptions() <= 1) {
            this.descriptionField = (LabelWidget) new LabelWidget(this.primaryItem.getDescription()).setWidth(i).setDisabled(!this.editable);
            this.contentPanel.addCell(this.descriptionField).endRow();
        } else {
            this.showMismatch("Description");
        }

        this.contentPanel.addLabel("Custom Device Tag").alignLeft().fillX();
        if (this.countDistinctCustomTags() <= 1) {
            this.customTagField = (LabelWidget) new LabelWidget(this.primaryItem.getCustomTag()).setWidth(i).setDisabled(!this.editable);
            this.contentPanel.addCell(this.customTagField).endRow();
        } else {
            this.showMismatch("Custom Device Tag");
        }

        // Added By is read-only text, shown only for existing items that are not third-party
        // devices.
        if (!this.addingNew && !this.isThirdpartySingle()) {
            this.contentPanel.addLabel("Added By").alignLeft().fillX();
            if (this.countDistinctAddedBy() <= 1) {
                this.contentPanel.addCell(new SimpleLabel(this.primaryItem.getPropertyAsText("addedBy"))).endRow();
            } else {
                this.showMismatch("Added By");
            }
        }


        this.contentPanel.addLabel("Topology Branch").alignLeft().fillX();
        if (this.countDistinctParents() <= 1) {
            // The branch text field is always disabled; it changes only through the Select button,
            // which opens the topology picker.
            this.topologyBranchField = new LabelWidget(this.branchNode == null ? "[Not Selected]" : this.branchNode.getNodeName());
            this.topologyBranchField.setDisabled(true).setWidth(i);
            ButtonWidget selectButton = new ButtonWidget("Select...", new TopologySelectListener(this));
            WidgetGroup group = new WidgetGroup(4, this.topologyBranchField, this.editable ? selectButton : new SimpleLabel(""));
            this.contentPanel.addCell(group).endRow();
        } else {
            this.showMismatch("Topology Branch");
        }

        this.contentPanel.addLabel("Uplink Type").alignLeft().fillX();
        if (this.countDistinctUplink() <= 1) {
            // The combo's values are the item's uplink type bits, and applyItemChanges writes the
            // selected integer back with setUplinkType.
            this.uplinkTypeCombo = new ListWidget(Device.UPLINK_TYPE_NAMES, Device.UPLINK_TYPES);
            this.uplinkTypeCombo.selectByValue(this.primaryItem.getUplinkTypeBits()).setDisabled(!this.editable).setWidth(i);
            this.contentPanel.addCell(this.uplinkTypeCombo).endRow();
        } else {
            this.showMismatch("Uplink Type");
        }

        if (this.isSingleDevice()) {
            // isSingleDevice has already checked that primaryItem is a Device before this cast.
            Device dev = (Device) this.primaryItem;

            if (!this.addingNew) {
                this.contentPanel.addLabel("Upstream Interface").alignLeft().fillX();
                if (this.countDistinctUpstream() <= 1) {
                    // A null upstream interface is shown as "[none]".
                    this.contentPanel.addCell(new SimpleLabel(dev.getUpstreamIface() == null ? "[none]" : dev.getUpstreamIface())).endRow();
                } else {
                    this.showMismatch("Upstream Interface");
                }
            }

            this.contentPanel.addLabel("").alignLeft().fillX();
            // When routing agrees, the checkbox is added first. updateServerFields then inserts
            // the address and port rows right after it if the box is checked.
            if (this.countDistinctRouting() <= 1) {
                this.overrideServerCheckBox = new CheckBox("Use Overridden airControl Server Address", dev.hasOverridenServerAddress());
                this.contentPanel.addCell(this.overrideServerCheckBox.setDisabled(!this.editable)).endRow();
                this.updateServerFields();
                this.overrideServerCheckBox.addActionListener(new ServerOverrideListener(this));
            } else {
                this.showMismatch("Overridden Server Address");
            }

            this.contentPanel.addLabel("").alignLeft().fillX();
            if (this.countDistinctGateways() <= 1) {
                this.gatewayCheckBox = new CheckBox("Gateway", ((Device) this.primaryItem).hasSimulatedFlag());
                this.gatewayCheckBox.setEnabled(!this.editable);
                this.contentPanel.addCell(this.gatewayCheckBox).endRow();
            } else {
                this.showMismatch("Gateway");
            }

            if (!this.addingNew) {
                this.contentPanel.addLabel("").alignLeft().fillX();
                if (this.countDistinctDirect() <= 1) {
                    this.connectDirectlyCheckBox = new CheckBox("Server Connects to Device Directly", dev.isConnectsDirectly());
                    this.connectDirectlyCheckBox.setEnabled(!this.editable);
                    this.contentPanel.addCell(this.connectDirectlyCheckBox).endRow();
                } else {
                    this.showMismatch("Server Connects Directly");
                }

                this.contentPanel.addLabel("").alignLeft().fillX();
                if (this.countDistinctLockPosition() <= 1) {
                    this.lockPositionCheckBox = new CheckBox("Lock Position in Topology", dev.isLockedTopologyPosition());
                    this.contentPanel.addCell(this.lockPositionCheckBox.setDisabled(!this.editable)).endRow();
                    // Toggling the lock re-runs updateLockEnabled, which enables the uplink combo
                    // only while the lock is checked. It is also called once so the initial state
                    // matches.
                    this.lockPositionCheckBox.addActionListener(event -> this.updateLockEnabled());
                    this.updateLockEnabled();
                } else {
                    this.showMismatch("Topology position locking");
                }

                this.contentPanel.addLabel("").alignLeft().fillX();
                if (this.countDistinctLockIp() <= 1) {
                    this.lockIpCheckBox = new CheckBox("Lock IP Address", dev.isIpAddressLocked());
                    this.contentPanel.addCell(this.lockIpCheckBox.setDisabled(!this.editable)).endRow();
                } else {
                    this.showMismatch("Lock IP Address");
                }

            }
        }

        // Layout is requested from the root because the number of rows may have changed.
        this.getRoot().markNeedsLayout();
    }

    /**
     * The null check covers the case where the uplink row shows a mismatch note instead of a
     * combo.
     */
    private void updateLockEnabled() {
        if (this.uplinkTypeCombo != null) {
            this.uplinkTypeCombo.setEnabled(this.lockPositionCheckBox.isChecked());
        }
    }

    /**
     * Inserts the server rows just after the override checkbox, using its index among
     * contentPanel's children, and increments the index so each label stays before its field. With
     * the box unchecked only the field references are cleared; removing old widgets is left to
     * ServerOverrideListener.
     */
    final void updateServerFields() {
        Device dev = (Device) this.primaryItem;
        int i = DEFAULT_WIDTH;

        int index = this.contentPanel.getChildWidgets().indexOf(this.overrideServerCheckBox) + 1;
        if (this.overrideServerCheckBox.isChecked()) {
            this.contentPanel.insertCell(this.serverAddressLabel = new SimpleLabel("Server Address"), index++).fillX().alignLeft();
            this.contentPanel.insertCell(this.serverAddressField = (LabelWidget) new LabelWidget(dev.getOverridenServerAddress()).setDisabled(!this.editable), index++).endRow();

            this.contentPanel.insertCell(this.serverPortLabel = new SimpleLabel("Server Port"), index++).fillX().alignLeft();
            // An overridden port of 0 means none was set, so the server's own port is shown
            // instead. A device with port 0 on a server using 8000 shows "8000".
            int port = dev.getOverridenServerPort() == 0 ? this.serverState.getServerSettings().getServerPort() : dev.getOverridenServerPort();

            this.contentPanel.insertCell(this.serverPortField = (LabelWidget) new LabelWidget("" + port).setDisabled(!this.editable), index++).endRow();
            this.serverPortField.setWidth(i);
            this.serverAddressField.setWidth(i);
        } else {
            this.serverAddressField = null;
            this.serverPortField = null;
        }
    }

    /**
     * Maps the current item to a device type dropdown value: 0 for a Device and 1 otherwise.
     * recreateDevice switches on the same values.
     */
    private int typeIndex() {
        return this.isSingleDevice() ? 0 : 1;
    }

    /**
     * The button is appended after the form rows, so callers run this after every rebuildContent.
     * The label reads "Set to 1 selected device" or "Set to 3 selected devices".
     */
    final void addSetChangesButton() {
        if (this.hardwareItems.size() <= 1) {
            return;
        }
        this.contentPanel.addLabel("Set Changes").fillX().alignLeft();
        ButtonWidget button = new ButtonWidget("Set to " + this.selectedCount + " selected " + (this.selectedCount == 1 ? "device" : "devices"));
        button.setState(1);
        button.addActionListener(new ApplyChangesListener(this));
        WidgetGroup group = new WidgetGroup(5, button);
        this.contentPanel.addCell(group).endRow();
    }

    /**
     * Validation runs once for the whole selection, and if it fails nothing is written.
     */
    final boolean applyChanges() {
        if (!this.validateInput()) {
            return false;
        }

        // Every selected item receives the same form values. Pressing Set with three rows selected
        // writes the same ports, description and other values to all three, and invalidates each
        // item's computed tag after its fields change.
        for (HardwareItem item : this.selectedItems()) {
            this.applyItemChanges(item);
            item.invalidateComputedTag();
        }
        return true;
    }

    /**
     * A single item is applied here because there is no Set button. With several items, changes
     * must already have been applied through Set; the form is not applied again here.
     */
    public boolean canSave() {
        if (this.hardwareItems.size() == 1) {
            if (!this.applyChanges()) {
                return false;
            }
        } else if (this.changeCount == 0) {
            Dialog.showError("No changes were made, please, use 'Set' button to set changes to selected device(s)", this);
            return false;
        }

        return true;
    }

    /**
     * Writes each shown field into the item. A null widget reference means the row was absent or
     * showed a mismatch, so that property keeps the item's own value.
     */
    private void applyItemChanges(HardwareItem item) {
        ++this.changeCount;
        this.appliedIds.add(item.id);
        // The IP is written only once validateInput has produced an address.
        if (this.addressField != null && this.resolvedAddress != null) {
            item.setIp(this.resolvedAddress);
        }

        // Written only when an address field is shown. It keeps whatever the last
        // validation left, which may be null.
        if (this.addressField != null) {
            item.setDomainName(this.domainName);
        }
        if (this.sshPortField != null) {
            // getInt is read after validateInput has confirmed the text is an integer from 0 to
            // 65535.
            item.setSshPort(this.sshPortField.getInt());
        }

        // New items are always marked as having a user-chosen web port. An existing item not yet
        // marked gets the flag when the form's port or HTTPS state differs from its own. This
        // comparison must run before setUseHttps and setWebUiPort below, or the values would
        // already match. Once set, the flag is not cleared here.
        if (this.addingNew) {
            item.setUserOverriddenWebUiPort(true);
        } else if (!item.isUserOverriddenWebUiPort()) {
            boolean overridden = false;

            if (this.webPortField != null) {
                if (item.getWebUiPort() != this.webPortField.getInt()) {
                    overridden = true;
                }
            }

            if (this.useHttpsCheckBox != null) {
                if (item.isUseHttps() != this.useHttpsCheckBox.isChecked()) {
                    overridden = true;
                }
            }

            item.setUserOverriddenWebUiPort(overridden);

        }

        if (this.useHttpsCheckBox != null) {
            item.setUseHttps(this.useHttpsCheckBox.isChecked());
        }

        if (this.webPortField != null) {
            item.setWebUiPort(this.webPortField.getInt());
        }

        if (this.descriptionField != null) {
            item.setDescription(this.descriptionField.getText());
        }

        if (this.customTagField != null) {
            // A blank tag is stored as null; otherwise surrounding spaces are trimmed, so " lab "
            // becomes "lab".
            item.setCustomTag(this.customTagField.isBlank() ? null : this.customTagField.getText().trim());
        }

        if (this.hostnameField != null) {
            item.setHostname(this.hostnameField.getText());
        }

        if (this.productCombo != null) {
            item.setProduct((String) this.productCombo.getSelectedValue());
        } else if (this.productField != null) {
            item.setProduct(this.productField.getText());
        }

        if (this.routerTypeCombo != null) {
            item.setType(this.routerTypeCombo.getSelectedInteger());
        }

        if (this.macField != null) {
            item.setMac(this.macField.getText());
        }

        if (this.gatewayCheckBox != null) {
            ((Device) item).setSimulatedFlag(this.gatewayCheckBox.isChecked() ? 1 : 0);
        }

        if (this.uplinkTypeCombo != null) {
            item.setUplinkType(this.uplinkTypeCombo.getSelectedInteger());
        }

        if (this.lockPositionCheckBox != null) {
            item.setLockedTopologyPosition(this.lockPositionCheckBox.isChecked());
        }

        if (this.lockIpCheckBox != null) {
            item.setIpAddressLocked(this.lockIpCheckBox.isChecked());
        }

        // The shared branch is written to both parentId and the parent reference. Items that were
        // selected when a branch was picked also get their topology position locked, overriding
        // the lock checkbox applied above.
        if (this.topologyBranchField != null) {
            item.setParentId(this.branchNode.id);
            item.parent = this.branchNode;
            if (this.branchChangedItems.contains(item)) {
                item.setLockedTopologyPosition(true);
            }
        }

        if (this.connectDirectlyCheckBox != null) {
            item.setConnectsDirectly(this.connectDirectlyCheckBox.isChecked());
        }

        if (this.wmodeCombo != null) {
            item.setWmode(this.wmodeCombo.getSelectedInteger());
        }

        if (this.essidField != null) {
            item.setEssid(this.essidField.getText());
        }

        // Unchecking the override clears it to a null address and port 0, which updateServerFields
        // later reads as no port set.
        if (this.overrideServerCheckBox != null) {
            Device device = (Device) item;
            if (this.overrideServerCheckBox.isChecked()) {
                // Both server widgets exist while the box is checked, because updateServerFields
                // creates them whenever it runs with the box checked.
                device.setOverridenServerAddress(this.serverAddressField.getText());
                device.setOverridenServerPort(this.serverPortField.getInt());
            } else {
                device.setOverridenServerAddress(null);
                device.setOverridenServerPort(0);
            }
        }
    }

    /**
     * Replaces the item being added with a new one of the chosen type: 0 makes a Device with SSH
     * port 22 and web port 80, and 1 makes a ThirdpartyDevice. The new item takes the current
     * branch and goes into slot 0, so values set on the previous object are not carried over.
     */
    final void recreateDevice() {
        if (this.addingNew) {
            switch (this.deviceTypeCombo.getSelectedInteger()) {
                case 0: {
                    this.primaryItem = new Device();
                    this.primaryItem.setSshPort(22);
                    this.primaryItem.setWebUiPort(80);
                    break;
                }
                case 1: {
                    this.primaryItem = new ThirdpartyDevice();
                    break;
                }
            }

            this.primaryItem.setParent(this.branchNode);
            this.hardwareItems.set(0, this.primaryItem);
        }
    }


    /**
     * Each failing check overwrites message, so only the last failure found is shown. The web
     * port, branch, permission and server checks form one else-if chain in which only the first
     * failure counts.
     */
    public boolean validateInput() {
        String message = null;
        if (this.addingNew) {
            // Rebuilding the new item first means the later checks and applyItemChanges see the
            // type chosen in the dropdown.
            this.recreateDevice();
        }

        if (this.addressField != null) {
            if (!this.addressField.isBlank()) {
                // A non-null result from validateIpAddress sends the text down the name-resolution
                // path. Otherwise the text is used as the address itself and any earlier domain
                // name is dropped.
                if (BoardConfigUtils.validateIpAddress(this.addressField.getText()) != null) {
                    try {
                        // InetAddress.getByName performs a lookup. On success the typed name is
                        // kept as domainName, the numeric host address becomes resolvedAddress,
                        // and the field is rewritten to that address.
                        InetAddress resolved = InetAddress.getByName(this.addressField.getText());
                        this.domainName = this.addressField.getText();
                        this.resolvedAddress = resolved.getHostAddress();
                        this.addressField.setTextAndReset(resolved.getHostAddress());
                    } catch (UnknownHostException e) {
                        message = "Cannot resolve specified domain name";
                    }
                } else {
                    this.resolvedAddress = this.addressField.getText();
                    this.domainName = null;
                }
            } else {
                message = "Please enter valid device address";
            }
        }

        // Ports must parse as integers from 0 to 65535 inclusive, so "70000" or "abc" fails.
        if (this.sshPortField != null && (!this.sshPortField.isInteger() || this.sshPortField.getInt() < 0 || this.sshPortField.getInt() > 65535)) {
            message = "Invalid SSH port";
        }

        if (this.webPortField != null && (!this.webPortField.isInteger() || this.webPortField.getInt() < 0 || this.webPortField.getInt() > 65535)) {
            message = "Invalid HTTP(S) port";
        } else if (this.branchNode == null && countDistinctParents() == 1) {
            message = "Please select topology branch for the device";
        } else if (this.branchNode != null && this.branchNode.isDevice() && !MainController.getInstance().canEditHardware((Device) this.branchNode)) {
            message = "Please select topology branch for which you have control permission";
        } else if (this.overrideServerCheckBox != null && this.overrideServerCheckBox.isChecked()) {
            if (this.serverAddressField.isBlank()) {
                message = "Invalid airControl server address";
            } else if (BoardConfigUtils.validatePort(this.serverPortField.getText()) != null) {
                message = "Invalid airControl server port";
            }
        }

        if (message != null) {
            Dialog.showError(message, this);
            return false;
        }

        return true;
    }

    /**
     * Returns the table's selected rows in multi-item mode and primaryItem alone otherwise. The
     * raw casts only change the collection's static type.
     */
    public Collection<HardwareItem> selectedItems() {
        return this.selectionTable != null ? (Collection<HardwareItem>) (Collection) this.selectionTable.getSelectedItems()
                : (Collection<HardwareItem>) (Collection) this.primaryItem.getAsList();
    }

    /**
     * Builds the multi-item table over the working copies, starting with primaryItem as the only
     * selected and focused row. It registers DeviceEditSelectionListener so clicks rebuild the
     * form.
     */
    private void buildTable() {
        this.selectionTable = new TreeList();
        this.selectionTable.setModel(new ListTreeModel(this.hardwareItems));
        this.selectionTable.setShowHeader(true);
        this.selectionTable.addColumn(new ColumnDef("nodeName", "Device", 250).setRenderer(new DeviceIconRenderer(this.serverState)).setSortable(true).setResizable(false));
        this.selectionTable.addColumn(new ColumnDef("sshPort", "SSH Port", 60));
        this.selectionTable.addColumn(new ColumnDef("webUiPort", "HTTP(S) Port", 80));
        this.selectionTable.addColumn(new ColumnDef("topologyBranch", "Topology Branch", 140));
        this.selectionTable.addColumn(new ColumnDef("ip", "Device IP", 80));
        this.selectionTable.addColumn(new ColumnDef("product", "Product", 80));
        this.selectionTable.addColumn(new ColumnDef("membershipType", "Topology Node Type", 80));
        this.selectionTable.addColumn(new ColumnDef("addedBy", "Added By", 80));
        this.selectionTable.addColumn(new ColumnDef("overridenServerAddress", "Overridden Server Address", 200));
        this.selectionTable.addColumn(new ColumnDef("description", "Description", 200));
        this.selectionTable.addColumn(new ColumnDef("uplinkType", "Uplink Type", 80));
        this.selectionTable.addColumn(new ColumnDef("upstreamIface", "Upstream Interface", 80));
        this.selectionTable.setSingleSelection(this.primaryItem);
        this.selectionTable.setFocusedItem(this.primaryItem);
        this.selectionTable.addListener(new DeviceEditSelectionListener(this));
    }

    /**
     * Opens the topology picker at the topology root. The selection filter rejects null and the
     * primary item itself, and the current branch is preselected when there is one.
     */
    final void chooseTopologyBranch() {
        DevicePickerDialog picker = new DevicePickerDialog(this.serverState.getTopologyRoot(), "Select Topology Branch", "Select topology branch for device(s):", "Select branch", null);
        picker.setSelectionListener(node -> node != null && node.id != this.primaryItem.id);
        if (this.branchNode != null) {
            picker.setSelectedDevice((PlaceableNode) this.branchNode);
        }
        picker.addActionListener(event -> this.applyTopologyBranch(picker));
        picker.show(MainController.getInstance().getRootPanel());
    }

    /**
     * Rejects a branch that is one of the selected items or lies below one, showing an error and
     * leaving the branch unchanged. Otherwise every selected item is recorded in
     * branchChangedItems so applyItemChanges will lock its position, and the branch text is
     * updated. The new branch reaches the items only when changes are applied.
     */
    private void applyTopologyBranch(DevicePickerDialog picker) {
        PlaceableNode node = picker.getSelectedDevice();
        for (HardwareItem item : this.selectedItems()) {
            // Items that pass are skipped, and the loop stops at the first offending one.
            if (item.id != node.id && !this.serverState.isAncestorWithId(node, item.id)) {
                continue;
            }

            Dialog.showError("Topology branch cannot belong to itself or its descendant", this);
            return;
        }

        for (HardwareItem item : this.selectedItems()) {
            this.branchChangedItems.add(item);
        }

        this.branchNode = node;
        this.topologyBranchField.setTextAndReset(this.branchNode != null ? this.branchNode.getNodeName() : "[Not Selected]");
        this.getRoot().markNeedsLayout();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setAddingNew(boolean addingNew) {
        this.addingNew = addingNew;
    }

    /**
     * Returns the working copies, in list order, that applyItemChanges wrote at least once; items
     * never applied are left out.
     */
    List<HardwareItem> getChangedItems() {
        List<HardwareItem> changed = new ArrayList<>();
        for (HardwareItem item : this.hardwareItems) {
            if (!this.appliedIds.contains(item.id)) {
                continue;
            }

            changed.add(item);
        }

        return changed;
    }

    /**
     * Returns the working copies of the items.
     */
    public List<HardwareItem> getHardwareItems() {
        return this.hardwareItems;
    }
}
