/*
 * Tabbed editor for configuration properties shared by one or more devices held in a DeviceConfig.
 * rebuildRows makes one empty tab per group with available properties, and refreshRows fills each
 * tab through addElements and addPropertyRow, which pick a control per property and record a
 * Connector tying control and property. Edits arrive in onPropertyChanged, which turns the control
 * state into a string that applyValue writes to every device before the rows are refreshed; a
 * split view lists distinct values and the devices holding them. collectChanges serializes each
 * device's settings once nothing is in error, and the dirty flag tells PagePositionListener to
 * rebuild the File Changes tab.
 */
package unnamed;

import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.CElement;
import com.alvavia.ac.configurator.LVPair;
import com.alvavia.ac.configurator.validator.ValidationResult;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.ConfigureTask;
import com.alvavia.ac.ui.panels.UIUtils;
import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigEditor extends TabPanel {

    /**
     * Text shown in place of a value when devices disagree; in combo boxes it is paired with
     * MAGIC_VALUE as the item value.
     */
    public static final String DIFFERS_LABEL = "<< differs >>";
    /**
     * Item value of the differs entry; onPropertyChanged returns early when it is selected, so it
     * never reaches the devices.
     */
    public static final String MAGIC_VALUE = "MAGIC_1231231231";
        /**
         * Config set being edited; the key, credential and listener classes in this package read
         * it directly.
         */
        DeviceConfig configSet;

    /**
     * One entry per shown group tab, in the same order as the groups with available properties;
     * refreshRows depends on that order.
     */
    private List<PropertyRowManager> rows = new ArrayList<>();
    /**
     * Background for rows whose property is modified or, in onlyChanged mode, watched by a device.
     */
    private GLColor highlightColor = GLColor.fromRgb(0xB4CDE7);
    private static final String VALUE_KEY = "value";
    private static final String COUNT_KEY = "count";
    /**
     * Suffixes appended to pageKey for stored user properties; PagePositionListener writes the
     * same strings as literals, so both must change together.
     */
    private static final String ACTIVE_TAB_KEY = "actt";
    private static final String SCROLL_KEY = "scl";
    /**
     * Combo widths: timezone gets the wide one, other lists and text fields the narrow one.
     */
    private static final int NARROW_WIDTH = 170;
    private static final int GRIP_HEIGHT = 165;
    private static final int WIDE_WIDTH = 250;
    /**
     * Set by tallyAll and read by collectChanges.
     */
    private int modifiedCount;
    private int errorCount;
    /**
     * File Changes tab, null until openFileChanges runs.
     */
    ChangeSetPanel fileChanges;
    /**
     * Set by any edit; PagePositionListener clears it when it rebuilds the File Changes tab.
     */
    boolean dirty;

    private AbstractServerState context;
    private boolean readOnly;
    /**
     * Read only by isSingleDeviceView, and only when the config set has no devices.
     */
    private int mode;
    /**
     * Prefix for the stored tab and scroll state; while null nothing is stored.
     */
    String pageKey;
    /**
     * When set, rows for keys that any device watches are highlighted even if unmodified.
     */
    private boolean onlyChanged;

    /**
     * Builds a read-only editor for one device: its settings are loaded with the given mode and
     * wrapped in a fresh DeviceConfig. Because readOnly is set first, setModified receives true.
     */
    public ConfigEditor(AbstractServerState context, Device device, int mode) {
        setTabSpacing(5);

        readOnly = true;
        this.context = context;
        List<WirelessSettings> groups = new ArrayList<>();
        WirelessSettings wirelessSettings = new WirelessSettings();
        wirelessSettings.setModified(readOnly);
        wirelessSettings.loadFromDevice(device, context, mode);
        groups.add(wirelessSettings);
        configSet = new DeviceConfig();
        configSet.initialize(groups, context);
        initPageListener();
    }

    /**
     * Wraps an existing config set; isReadOnly decides whether controls are unlocked and edits are
     * handled.
     */
    public ConfigEditor(AbstractServerState vc, DeviceConfig deviceConfig, boolean isReadOnly) {

        context = vc;
        this.configSet = deviceConfig;
        readOnly = isReadOnly;
        initPageListener();
    }

    /**
     * Tab-change listener that stores the page position and rebuilds the File Changes view when
     * needed.
     */
    protected void initPageListener() {

        addActionListener(new PagePositionListener(this));
    }

    /**
     * PagePositionListener treats the last tab as File Changes, so this must run after the
     * property tabs have been added.
     */
    public void openFileChanges(ConfigureTask task) {

        fileChanges = new ChangeSetPanel(configSet, context, task);
        addTab(fileChanges, "File Changes");
    }

    /**
     * Builds the detail side of the split view: a title bar, a value/count table, a status bar and
     * a device table, stacked top to bottom. row.rowPanel must already be set, since the layout is
     * added to it; updateDeviceValues and updateDeviceList fill the tables later.
     */
    void buildRowLayout(PropertyRowManager row) {

        TreeList leftTable = new TreeList();
        leftTable.setSortable(false);
        leftTable.setModel(new ListTreeModel(new ArrayList<>()));
        leftTable.addColumn(new ColumnDef(VALUE_KEY, "Value", 260));
        leftTable.addColumn(new ColumnDef(COUNT_KEY, "Count", 83));
        leftTable.setTextGap(10);
        TreeList rightTable = new TreeList();
        rightTable.setSortable(false);
        rightTable.setSelectable(false);
        rightTable.setModel(new ListTreeModel(new ArrayList<>()));
        // The device table is display only; its single column renders device icons through the
        // server state.
        rightTable.addColumn(new ColumnDef("nodeName", "Device", 343).setEnabled(true).setRenderer(new DeviceIconRenderer(context)));
        rightTable.setTextGap(10);
        row.table = leftTable;
        row.secondaryTable = rightTable;
        ContainerWidget layout = new ContainerWidget();
        layout.setGridLayout(new Margins(0), new Margins(0));
        row.titleLabel = new SimpleLabel();
        row.titleLabel.setFontSize(3);
        GLColor bg = GLColor.OFF_WHITE;
        ColorPanel colorPanel = new ColorPanel(bg);
        colorPanel.setLayout(new AttachLayout());
        colorPanel.addWithData(row.titleLabel, new Attachment(9, new Point(0, 5)));
        row.statusLabel = new SimpleLabel();
        row.statusLabel.setFontSize(3);
        ColorPanel colorPanel2 = new ColorPanel(bg);
        colorPanel2.setLayout(new AttachLayout());
        colorPanel2.addWithData(row.statusLabel, new Attachment(9, new Point(0, 5)));
        // Title and status bars are 30 high, the value table 165, and the device table takes the
        // rest.
        layout.addCell(colorPanel).expandHorizontal().expandVertical().setHeight(30);
        layout.addCell(UIUtils.addTopBottomBorder(leftTable)).alignCenter().setHeight(165).expandHorizontal().finish();
        layout.addCell(colorPanel2).alignCenter().expandHorizontal().expandVertical().setHeight(30);
        layout.addCell(UIUtils.addTopBottomBorder(rightTable)).alignCenter().fill().finish();
        row.rowPanel.addChild(layout);
    }

    /**
     * Adds one labelled control for a property to the tab, or nothing when it is unavailable,
     * invisible or a per-key auth entry. The control depends on the key and the value type; a
     * Connector ties control and property for change handling and highlighting, and in edit mode
     * current values are validated so an error row shows at once.
     */
    private void addPropertyRow(PropertyRowManager propertyRowManager, AgrProperty property) {
        ControlWidget label;
        boolean showPlaceholder = false;
        boolean sameValue;
        boolean isAvailable;
        PropertyValuePanel widget;
        widget = null;

        // Unavailable properties are dropped before any widget is made.
        if (!property.isAvailable()) {
            return;
        }
        sameValue = property.hasSameValue();
        String displayValue = null;

        List<LVPair> validValues = property.getValidValues();
        displayValue = property.getValue();
        isAvailable = property.isAvailable();

        if (!property.isVisible()) {
            return;
        }

        // Auth keys get a dialog button, and the individual auth key entries get no row of their
        // own.
        if (property.getKey().equals("ssh:auth_keys")) {
            ButtonWidget edit = new ButtonWidget("Edit", new AuthKeyEditAction(this, property));
            edit.setWidth(50);
            edit.setLocked(this.readOnly);
            label = edit;
        } else if (property.getKey().startsWith("p_sshd.auth.key.")) {
            return;
        } else if (!property.getKey().equals("admin:password") && !property.getKey().equals("readonly_user:password")) {
            // Frequency list keys use a PropertyValuePanel; every other key depends on whether its
            // valid values are predefined.
            if (!property.getKey().equals("frequency_list:channels") && !property.getKey().equals("airselect:frequency_list")) {
                if (property.hasPredefinedValidValues()) {
                    if (property.hasBooleanValue()) {
                        // With differing values the box shows the differs text and stays
                        // unchecked; otherwise it is checked for a value of 1 or enabled.
                        CheckBox check = new CheckBox(sameValue ? "" : DIFFERS_LABEL, false);
                        label = check;
                        if (sameValue) {
                            boolean checked = displayValue.equals("1") || displayValue.equals("enabled");
                            check.setChecked(checked);
                        }
                    } else {
                        ListWidget combo = new ListWidget();
                        if (property.getKey().equals("timezone")) {
                            combo.setWidth(WIDE_WIDTH);
                        } else {
                            combo.setWidth(NARROW_WIDTH);
                        }

                        // The differs entry goes first and stays selected, reporting MAGIC_VALUE,
                        // until the user picks a real value.
                        if (!sameValue) {
                            combo.addItem(DIFFERS_LABEL, MAGIC_VALUE);
                        }

                        if (validValues != null) {
                            for (LVPair pair : validValues) {
                                combo.addItem(pair.label, pair.value);
                            }
                        }

                        if (sameValue) {
                            combo.selectByValue(displayValue);
                        } else {
                            combo.selectByValue(MAGIC_VALUE);
                        }

                        label = combo;
                    }
                } else {
                    // Free-form values get a text field.
                    PropertyValueField field = new PropertyValueField(property);
                    field.setWidth(NARROW_WIDTH);
                    label = field;
                }
            } else {
                PropertyValuePanel panel = new PropertyValuePanel(property);
                widget = panel;
                // A panel without an edit button leaves label null, so no lock, focus or change
                // listener is attached below.
                if (panel.getEditButton() != null) {
                    label = panel.getEditButton();
                    label.addActionListener(new PropertyEditAction(this, property, propertyRowManager));
                } else {
                    label = null;
                }
            }
        } else {
            // Passwords are changed through a dialog opened by CredentialsAction rather than
            // edited inline.
            ButtonWidget change = new ButtonWidget("Change ...", new CredentialsAction(this, property, propertyRowManager));
            change.setLocked(this.readOnly);
            label = change;
        }

        if (label != null) {
            // Controls are locked in read-only mode or when the property is not editable.
            label.setLocked(!isAvailable || this.readOnly || !property.isEditable());
        }

        // The panel, when there is one, is what gets shown; label stays the control tied to the
        // connector.
        propertyRowManager.rowTable.addLabeledItem(property.getLabel(), widget == null ? label : widget);
        Connector connector = new Connector(null, label, property);

        // in "only changed" mode, keys watched by any device are highlighted too
        if (onlyChanged) {
            for (WirelessSettings settings : configSet.getDevices()) {
                if (settings.getWatchedKeys().contains(property.getKey())) {
                    showPlaceholder = true;
                    break;
                }
            }
        }

        // Example: an unmodified key with onlyChanged set and watched by one device is still
        // highlighted.
        if (!property.isModified() && !showPlaceholder) {
            connector.color = null;
        } else {
            connector.color = highlightColor;
        }

        propertyRowManager.rowTable.getItems().add(connector);
        // Widget controls get a FocusChangeListener bound to this row's connector.
        if (label instanceof Widget) {
            label.setCursor(new FocusChangeListener(this, propertyRowManager, connector));
        }
        // Buttons are left out because their own actions apply changes; other controls report
        // edits through a ValueChangeListener.
        if (label != null && !(label instanceof ButtonWidget)) {
            label.addActionListener(new ValueChangeListener(this, connector, propertyRowManager));
        }

        // In edit mode, validate now: a shared value once, or else each device's own available
        // value until the first error, so mixed values with one bad device still show an error
        // row.
        if(!readOnly) {
            ValidationResult validationResult = null;
            if (sameValue) {
                if (this.configSet.getDevices() != null && property.isEditable())  {
                    validationResult = property.validate(property.getValue());
                }
            } else if (!sameValue && this.configSet.getDevices() != null && property.isEditable()) {
                for (WirelessSettings settings : configSet.getDevices()) {
                    ConfigProperty agrProperty = settings.getElement(property.getKey());
                    if(agrProperty != null && agrProperty.isAvailable()) {
                        validationResult = agrProperty.validate(agrProperty.getValue());
                        if(validationResult != null && validationResult.isError()) {
                            break;
                        }
                    }
                }
            }

            if(validationResult != null && validationResult.isError()){
                // The failing result is stored on the shared property before the error row is
                // added.
                property.setValidationResult(validationResult);
                propertyRowManager.addErrorRow(property);
            }
        }
    }

    /**
     * Handles an edit reported for a connector's control: reads the new value in the form its
     * control type gives and applies it to all devices. Nothing happens in read-only mode.
     */
    void onPropertyChanged(Connector connector, PropertyRowManager propertyRowManager) {

        AgrProperty property = (AgrProperty)connector.tag;
        logDebug("property changed!! " + property.getKey());

        String key = property.getKey();
        String value = null;

        if(readOnly) {
            return;
        }

        // A real country code choice reloads regulatory domains on every device before the value
        // itself is applied; the cast expects the country control to be a list.
        if (key.equals("country_code") && !MAGIC_VALUE.equals(((ListWidget)connector.second).getSelectedValue())) {
            applyCountryCode((String)((ListWidget)connector.second).getSelectedValue());
        }

        if (connector.second instanceof ListWidget) {
            value = (String)((ListWidget)connector.second).getSelectedValue();
            // Choosing the differs entry leaves each device's own value untouched.
            if (value.equals(MAGIC_VALUE)) {
                return;
            }

            applyValue(property, value, propertyRowManager);
            return;
        }

        if (connector.second instanceof LabelWidget) {
            value = ((LabelWidget)connector.second).getText();
            // Text is validated first; an invalid value stays on the property and shows as an
            // error row but is not written to devices. Dependants are revalidated either way.
            ValidationResult validationResult = property.validate(value);
            property.setValidationResult(validationResult);
            refreshRowState(property, propertyRowManager);
            if (validationResult == null || !validationResult.isError()) {
                applyValue(property, value, propertyRowManager);
            }

            propagateDependants(property, propertyRowManager);
            return;
        }

        if (connector.second instanceof CheckBox) {
            // An unavailable property unticks the box and shows an error instead of writing.
            if (!property.isAvailable()) {
                ((CheckBox)connector.second).setChecked(false);
                Dialog.showError("Property cannot be changed, since it is not available on some devices", this);
                return;
            }
            boolean isChecked = ((CheckBox)connector.second).isChecked();
            // Valid values need at least two entries: index 0 is the unchecked value, index 1 the
            // checked one. Example: values [disabled, enabled] with a ticked box apply enabled.
            value = property.getValidValues().get(isChecked ? 1 : 0).value;
            applyValue(property, value, propertyRowManager);

            return;
        }

        // Any other control type arrives here with value still null, and that null is applied.
        applyValue(property, value, propertyRowManager);
    }

    /**
     * Depth first, revalidates each dependant that shows as a text control with one shared value
     * and refreshes its row; dependants of dependants are visited through the recursion even when
     * they have no row in this tab.
     */
    public void propagateDependants(AgrProperty property, PropertyRowManager propertyRowManager) {

        if (property.hasDependantProperties()) {
            List<AgrProperty> deps = property.getDependantProperties();
            for (AgrProperty prop : deps) {
                Connector connector = propertyRowManager.findRow(prop);
                if(connector != null) {
                    if ( (connector.second instanceof LabelWidget)) {
                        if(prop.hasSameValue()) {
                            prop.setValidationResult(prop.validate(prop.getValue()));
                            refreshRowState(prop, propertyRowManager);
                        }
                    }
                }
                propagateDependants(prop, propertyRowManager);
            }
        }
    }

    /**
     * Updates a property's row after validation: the row after it is removed, then an error row is
     * added back if validation still fails, otherwise the highlight follows the modified flag. The
     * property must have a connector in this row manager.
     */
    public void refreshRowState(AgrProperty property, PropertyRowManager propertyRowManager) {

        Connector connector = propertyRowManager.findRow(property);
        propertyRowManager.removeNextRow(property);
        if (property.hasValidationError()) {
            propertyRowManager.addErrorRow(property);
        } else {
            connector.color = property.isModified() ? highlightColor : null;
        }
        markNeedsLayout();
    }

    /**
     * Writes a value to every device's element with the same key, then refreshes the editor.
     * Properties with predefined values reinitialise the whole config set and refill all tabs;
     * free-form ones only reinit this property and its row. With a null row manager only the model
     * changes.
     */
    public void applyValue(AgrProperty property, String value, PropertyRowManager propertyRowManager) {

        dirty = true;
        // Every device must hold an element for this key.
        for (WirelessSettings settings : configSet.getDevices()) {
            settings.getElement(property.getKey()).setValue(value);
            settings.refreshDependantProperties(property);
        }

        if (property.hasPredefinedValidValues()) {
            configSet.initProperties();
            if (propertyRowManager != null) {
                refreshRows();
            }
        } else {
            property.init();
            if (propertyRowManager != null) {
                refreshRowState(property, propertyRowManager);
            }
        }

        if (propertyRowManager != null) {
            updateDeviceValues(propertyRowManager, property);
        }
    }

    /**
     * Adds the items of one element list to a tab, recursing into groups. A group gets a heading,
     * its children and a trailing spacer, and is skipped when its only children are unavailable
     * properties. Example: a group of two unavailable properties is skipped, while one holding any
     * nested group is kept.
     */
    private void addElements(PropertyRowManager row, List<CElement> list) {

        for (CElement element : list) {

            if (element instanceof PropertyGroup) {

                PropertyGroup group = (PropertyGroup) element;
                boolean isRowEmpty = true;

                if (group.getChildren() != null) {
                    for (CElement child : group.getChildren()) {
                        if (child instanceof AgrProperty) {
                            if (((AgrProperty) child).isAvailable()) {
                                isRowEmpty = false;
                            }
                            continue;
                        }
                        isRowEmpty = false;
                    }
                }

                if(isRowEmpty) {
                    continue;
                }
                row.rowTable.addText(element.getLabel());
                addElements(row, group.getChildren());
                ColoredBox spacer = row.rowTable.addSpacer(GRIP_HEIGHT, 250);
                // The spacer's connector is built without a property and without highlight.
                Connector connector = new Connector(null, spacer);
                connector.color = null;

                row.rowTable.getItems().add(connector);

            } else {
                addPropertyRow(row, (AgrProperty) element);
            }
        }
    }

    /**
     * Counts available properties in a group and its nested groups. Example: two available and one
     * unavailable property plus a subgroup with one available give three.
     */
    private int countAvailable(PropertyGroup group) {

        int result = 0;
        if (group.getChildren().size() <= 0) {
            return result;
        }

        for (CElement elem : group.getChildren()) {
            if (elem instanceof PropertyGroup) {
                result +=countAvailable((PropertyGroup)elem);
            } else {
                if (elem instanceof AgrProperty && ((AgrProperty) elem).isAvailable()) {
                    result++;
                }
            }
        }

        return result;
    }

    /**
     * Creates one empty tab per group with at least one available property, in group order;
     * refreshRows fills them later. The selected tab is that of the last collapsed group, counted
     * among shown tabs only: groups [A empty, B, C collapsed] select index 1.
     */
    void rebuildRows() {

        rows.clear();

        Integer activeTab = 0;
        int count = 0;
        for (PropertyGroup group : this.configSet.getGroups()) {

            if (countAvailable(group) > 0) {

                TabStrip tabContainer = new TabStrip(new ArrayList<>());
                tabContainer.setLayout(new Margins(10));

                PropertyRowManager row = new PropertyRowManager();
                row.rowTable = tabContainer;
                ScrollPane scrollPane;
                ContainerWidget propertyTabView;

                // Split layout: the property list sits on the left and buildRowLayout, which needs
                // rowPanel set first, adds the detail side.
                if (isSingleDeviceView()) {
                    SplitPane splitPane = new SplitPane(2);
                    splitPane.setVertNormalImage("artwork/ubntnew_light_vertical_split_normal.png");
                    splitPane.setVertHiImage("artwork/ubntnew_light_vertical_split_normal.png");
                    splitPane.setVertGripImage("artwork/ubntnew_vertical_split_black_grip.png");
                    splitPane.setAlignment(2);
                    splitPane.setSplitPosition(350);
                    row.rowPanel = splitPane;

                    scrollPane = new ScrollPane();
                    scrollPane.addChild(tabContainer);
                    splitPane.addChild(scrollPane);
                    buildRowLayout(row);
                    propertyTabView = splitPane;
                } else {
                    scrollPane = new ScrollPane();
                    scrollPane.addChild(tabContainer);
                    propertyTabView = scrollPane;
                }

                if (pageKey != null) {
                    // remember the scroll offset of this page
                    scrollPane.addActionListener(e -> {
                        MainController.getInstance().setUserProperty(pageKey + SCROLL_KEY, scrollPane.getScrollOffset());
                        MainController.getInstance().scheduleSettingsSave();
                    });
                }

                rows.add(row);

                // This fixed group label gets an icon-only tab.
                if (group.getLabel().equals("UBNT")) {
                    addTabWithTooltip(propertyTabView, "", "artwork/button_bar_ubnt_logo.png");
                } else {
                    addTab(propertyTabView, group.getLabel());
                }

                // Clicking in a tab selects the focused item's control and shows its device
                // values.
                tabContainer.setActionListener(e -> onRowClicked(tabContainer));

                if (group.isCollapsed()) {
                    activeTab = count;
                }

                count++;
            }
        }

        selectTab(activeTab);
        logDebug("done");
    }

    /**
     * Fills the split-view detail tables for a property. One shared value gives a single entry
     * with all devices; differing values give one entry per distinct value with its devices, using
     * display labels in edit mode and raw values in read-only mode. Example: three devices with
     * 20, 20 and 40 give two entries, 20 with two devices and 40 with one.
     */
    private void updateDeviceValues(PropertyRowManager row, AgrProperty property) {

        List<DeviceListValue> deviceListValues = new ArrayList<>();

        if (property.hasSameValue()) {
            DeviceListValue dv;
            List<Device> devices = new ArrayList<>();

            if (configSet.getDevices() != null) {
                for (WirelessSettings ws : configSet.getDevices()) {
                    devices.add(ws.getDevice());
                }
            }

            dv = new DeviceListValue();
            dv.value = property.getValue();
            dv.devices = devices;
            deviceListValues.add(dv);
        } else {
            Map<String, List<Integer>> valuesMap = property.getValueToDeviceIdMap();

            for(String value: valuesMap.keySet()) {
                DeviceListValue dv = new DeviceListValue();
                if(!readOnly) {
                    dv.value = property.getValueLabel(value);
                } else {
                    dv.value = value;
                }

                dv.devices = new ArrayList<>();

                List<Integer> list = valuesMap.get(value);

                for (Integer devId : list) {
                    dv.devices.add(context.getDeviceById(devId));
                }
                deviceListValues.add(dv);
            }

            // In edit mode an unavailable property adds an entry listing the devices whose element
            // for the key is unavailable.
            if(!readOnly && !property.isAvailable()) {
                DeviceListValue dv = new DeviceListValue();
                dv.value = "<< not avail. >>";
                dv.devices = new ArrayList<>();
                for(WirelessSettings settings: configSet.getDevices()) {
                    if(!settings.getElement(property.getKey()).isAvailable()) {
                        dv.devices.add(settings.getDevice());
                    }
                }

                deviceListValues.add(dv);
            }
        }

        // Only the split view has detail tables; there the first entry is selected and its devices
        // are shown.
        if (isSingleDeviceView()) {
            row.titleLabel.setText(property.getLabel());
            row.titleLabel.getParent().markNeedsLayout();
            ((ListTreeModel)row.table.getModel()).setNodes(deviceListValues);
            row.table.resetCells();
            row.table.selectItem(deviceListValues.get(0));
            updateDeviceList(row);
            row.table.addListener(new RowSelectListener(this, row));
        }
    }

    /**
     * Shows the devices behind the focused value entry in the device table, with a matching status
     * text.
     */
    private void updateDeviceList(PropertyRowManager row) {
        DeviceListValue dv = (DeviceListValue)row.table.getFocusedItem();
        row.statusLabel.setText("Devices using '" + dv.value + "'");
        row.statusLabel.getParent().markNeedsLayout();
        row.secondaryTable.resetCells();
        ((ListTreeModel)row.secondaryTable.getModel()).setNodes(dv.devices);
        row.secondaryTable.resetCells();
    }

    /**
     * Shows device values for the focused item of a tab; items without a property are ignored. The
     * row is found by identity of its tab strip.
     */
    void onRowSelected(TabStrip container) {

        Connector tab = container.getFocusedTab();
        AgrProperty property = (AgrProperty) tab.tag;
        if (property == null) {
            return;
        }

        logDebug("property selected " + property.getKey());
        for (PropertyRowManager row : rows) {
            if (row.rowTable == container) {
                updateDeviceValues(row, property);
                break;
            }
        }
    }

    /**
     * Selects the control of the clicked item before updating the detail view.
     */
    public void onRowClicked(TabStrip container) {

        container.getFocusedTab().second.select();
        onRowSelected(container);
    }

    /**
     * Refills the content of every tab from the current groups. Rows are paired in order with
     * groups that have available properties, the same filter rebuildRows used, so the set of such
     * groups must be unchanged since then. Example: groups [A empty, B, C] and rows [rB, rC]: the
     * first pass skips A and fills rB from B, the second fills rC from C.
     */
    public void refreshRows() {

        int count = 0;
        for (PropertyRowManager prop : rows) {

            TabStrip tabStrip = prop.rowTable;
            boolean found = true;

            // skip groups without available properties
            while (found && count < configSet.getGroups().size()) {
                if (countAvailable(configSet.getGroups().get(count)) > 0) {
                    found = false;
                } else {
                    count++;
                }
            }

            if (!found) {
                PropertyGroup group = configSet.getGroups().get(count);
                count++;
                // Old children and focus are cleared so the tab is filled from scratch.
                tabStrip.disposeChildren();
                tabStrip.getItems().clear();
                tabStrip.setFocusedTab(null);
                tabStrip.setSelectedTab(null);
                addElements(prop, group.getChildren());
            }
        }

        markNeedsLayout();
    }

    /**
     * Recounts validation errors and modified properties over all groups.
     */
    private void tallyAll() {

        modifiedCount = 0;
        errorCount = 0;
        for (PropertyGroup group : this.configSet.getGroups()) {
            tallyElement(group);
        }
    }

    /**
     * Properties count toward the totals; any other element is treated as a group and walked.
     */
    private void tallyElement(CElement element) {

        if (element instanceof AgrProperty) {
            AgrProperty prop = (AgrProperty)element;
            if (prop.hasValidationError()) {
                errorCount++;
            }

            if (prop.isModified()) {
                modifiedCount++;
            }
        } else {
            for (CElement prop : ((PropertyGroup)element).getChildren()) {
                tallyElement(prop);
            }
        }
    }

    /**
     * Returns each device's serialized config keyed by its id as text, or null after an error
     * dialog when any property fails validation or, unless includeUnmodifed is set, nothing was
     * modified. Example: devices 7 and 9 give keys "7" and "9"; equal ids would keep only the
     * later one.
     */
    Map<String, byte[]> collectChanges(boolean includeUnmodifed) {

        tallyAll();
        if (errorCount != 0) {
            Dialog.showError("Configuration contains errors. Please correct them first.", this);
            return null;
        }

        if (modifiedCount == 0 && !includeUnmodifed) {
            Dialog.showError("No changes to apply.", this);
            return null;
        }

        Map<String, byte[]> map = new HashMap<>();
        for (WirelessSettings settings : configSet.getDevices()) {
            map.put(String.valueOf(settings.getDevice().getId()), settings.serializeConfig());
        }

        return map;
    }

    static void logMessage(String message) {

        logDebug(message);
    }

    /**
     * Reloads regulatory domains for every device; a null code makes each device use its own
     * current code.
     */
    private void applyCountryCode(String countryCode) {
        List<String> selectedCountryCodes = new ArrayList<>();
        List<Device> devices = new ArrayList<>();

        for (WirelessSettings settings : configSet.getDevices()) {
            String selectedCC = countryCode;
            if (selectedCC == null) {
                selectedCC = settings.getCountryCode();
            }

            devices.add(settings.getDevice());
            selectedCountryCodes.add(selectedCC);
        }

        for (WirelessSettings settings : configSet.getDevices()) {
            String selectedCC = countryCode;
            if (selectedCC == null) {
                selectedCC = settings.getCountryCode();
            }

            settings.loadRegulatoryDomains(context, selectedCC);
        }
    }

    /**
     * fileChanges is null until openFileChanges has run.
     */
    public void refreshFileChanges() {

        fileChanges.buildView();
    }

    /**
     * Decides whether the split layout with detail tables is used. With devices, true unless there
     * is exactly one: three devices give true, one gives false. Without devices, true unless mode
     * is 1.
     */
    private boolean isSingleDeviceView() {
        if (!configSet.hasDevices()) {
            return mode != 1;
        } else {
            return configSet.getDevices().size() != 1;
        }
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }

    /**
     * Controls built earlier keep their lock state until the rows are refilled.
     */
    public void setReadOnly(boolean b) {
        this.readOnly = b;
    }

    public DeviceConfig getConfigSet() {
        return this.configSet;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPageKey() {
        return pageKey;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    /**
     * Read while rows are built, so set it before refreshRows.
     */
    public void setOnlyChanged(boolean onlyChanged) {
        this.onlyChanged = onlyChanged;
    }

}
