/*
 * Base split-pane editor for an ordered list of view items: one side is a table with edit buttons,
 * the other a preview supplied by subclasses. setItemList builds everything in a fixed order:
 * sample tag fields, the table and model, buildFields for the columns, the header, the edit
 * buttons, applyDefaults, then addPair with createPreviewPanel. So subclasses can rely on the
 * table existing when columns are added, and on preview state being created during that call. Add,
 * move and delete edit the items list in place, validate it when hasSections is true, redraw the
 * table and finish with onItemsChanged, which refreshes the preview.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.MonitoredField;
import com.alvavia.ac.model.nodes.User;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.model.viewitems.TagPropView;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.ac.ui.panels.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewConfigPanel extends SplitPane{

    /**
     * Sample user that subclasses attach view lists to and that sample devices are bound to.
     */
    protected User user = new User();

    /**
     * Item classes offered as add buttons; each needs a no-argument constructor, since instantiate
     * uses newInstance.
     */
    protected Class[] previewClasses;

    protected TreeList table;

    /**
     * The caller's list, edited in place rather than copied, so changes reach whoever else holds
     * it.
     */
    protected List<ItemView> items;
    private ListTreeModel<ItemView> model;
    private String title;
    protected String name;
    protected boolean compact;
    protected int index;

    private static final int BUTTON_WIDTH = 65;

    protected Device createSampleDevice() {
        Device ap = new Device();

        ap.setCurrUser(user);

        ap.setEssid("SAMPLE_SSID");

        // Index 0 gets the first set of sample values, and any other index gets the second.
        ap.setIp(index == 0 ? "192.168.1.1" : "192.168.1.2");

        ap.setMac("E0:2A:82:AD:C7:37");
        ap.setFirmwareVersion("XM.v5.6.1.27826.150630.1324");
        ap.setHostname(index == 0 ? "previewhost_1" : "previewhost_2");
        ap.setProduct(index == 0 ? "Rocket M5" : "NanoStation M5");
        ap.setWmode(index == 0 ? 3 : 2);
        ap.setStatus(2);
        ap.setOperation(null);
        ap.setPlatform(index == 0 ? "R5N" : "N5N");
        ap.setProductCategory("airMaxM");
        ap.setDescription("preview-description");
        ap.setOperation("preview-operation");

        ap.setAlertsCount(0);

        // Each extra meta field becomes a monitored field: once per interface in the
        // wireless-and-wired list when it applies to interfaces, otherwise once with no interface.
        for (MetaField mf : FieldLookup.getExtraMeta()) {
            if (mf.hasApplicableNetworkInterfaces()) {
                for (String iff : AppConstants.WIRELESS_AND_WIRED_INTERFACES) {
                    addMonitoredField(ap, mf, iff);
                }
            } else {
                addMonitoredField(ap, mf, null);
            }
        }

        return ap;
    }

    protected void addSampleFields() {
        List<ItemView> detailViews = new ArrayList<ItemView>();
        // Both tag views share one list, which is filled after being attached: a hostname part and
        // an ip part prefixed with " - " in style 1.
        user.setApTagViews(detailViews);
        user.setStaTagViews(detailViews);
        detailViews.add(new TagPropView("","hostname", "ath0", "current", ""));
        detailViews.add(new TagPropView(" - ","ip", "ath0", "current", "").setStyle(1));
    }

    public void syncSelection() {
    }

    private void addMonitoredField(Device ap, MetaField mf, String iff) {
        TaggedField tf = MainController.currentClient().getTaggedField(mf, iff);
        MonitoredField mfp = new MonitoredField(tf, 0);
        ap.addMonitoredField(mfp);
        ap.buildMonitoredValues();
    }

    protected void addAddButtons(ContainerWidget pp) {
        for (Class cls : previewClasses) {
            ItemView siv = instantiate(cls);
            // A throwaway instance supplies the type name for the button label.
            ButtonWidget b = new ButtonWidget("Add " + siv.getTypeName(), new AddItemAction(this, cls));
            b.setWidth(BUTTON_WIDTH);
            pp.addChild(b);
        }
    }

    private void addEditButtons(ContainerWidget pp) {
        // Compact panels show no edit buttons at all.
        if (compact) return;
        addAddButtons(pp);
        ButtonWidget b = new ButtonWidget("Delete", new DeleteItemAction(this));
        b.setWidth(BUTTON_WIDTH);
        pp.addChild(b);
        ButtonWidget b2 = new ButtonWidget("Up", new AutoUpdateEnableAction(this));
        b2.setWidth(BUTTON_WIDTH);
        pp.addChild(b2);
        ButtonWidget b3 = new ButtonWidget("Down", new AutoUpdateDisableAction(this));
        b3.setWidth(BUTTON_WIDTH);
        pp.addChild(b3);
    }

    protected Widget createPreviewPanel() {
        return new ColoredBox();
    }

    public void moveItem(boolean up) {
        ItemView selected = (ItemView) table.getFocusedItem();
        if (selected == null) {
            return;
        }
        // Swaps the focused item with its neighbour; the first item cannot move up and the last
        // cannot move down.
        int idx = this.items.indexOf(selected);
        // The copy lets validation restore the old order if the move breaks the section rules.
        ArrayList<ItemView> backup = new ArrayList<ItemView>(this.items);
        if (up) {
            if (idx == 0) return;
            items.remove(idx);
            items.add(idx - 1, selected);
        } else {
            if (idx == this.items.size() - 1) return;
            items.remove(idx);
            items.add(idx + 1, selected);
        }
        // If validation fails, the list has already been put back to its old contents and shown
        // again.
        if (hasSections() && !validateItems(backup)) return;
        // Reselecting keeps the moved item focused after the table is rebuilt.
        refreshView();
        table.selectItem(selected);
        onItemsChanged();
    }

    /**
     * Checks the section rules on the current list, rolling it back to def and showing an error
     * dialog when they fail. The list must be non-empty, start with a section, and have at least
     * one non-section item after every section. cnt is -1 until the first section, then counts the
     * items in the current section; for section, field, section, the second section sees cnt 1 and
     * resets it to 0, and the final check flags the empty trailing section.
     */
    private boolean validateItems(List<ItemView> def) {
        String errorMessage = null;
        if (this.items.size() == 0) {
            errorMessage = "There should be at least one item in the view";
        } else if (this.items.get(0).isSection()) {
            int cnt = -1;
            for (ItemView item : this.items) {
                if (!item.isSection()) {
                    cnt++;
                    continue;
                }
                if (cnt != -1 && cnt == 0) {
                    errorMessage = "There should be at least one item in each section";
                    break;
                }
                cnt = 0;
            }
            if (cnt == 0) {
                errorMessage = "There should be at least one item in each section";
            }

        } else {
            errorMessage = "A view must start with a section";
        }
        if (errorMessage != null) {
            this.items.clear();
            // Restores in place, so the caller's list object is kept.
            this.items.addAll(def);
            refreshView();
            Dialog.showError(errorMessage, getParent());
            return false;
        }
        return true;
    }

    public void deleteSelected() {
        ItemView selected = (ItemView) table.getFocusedItem();
        if (selected == null) {
            return;
        }
        // Refuses to remove the last item before any validation runs.
        if (items.size() == 1) {
            Dialog.showError("There should be at least one item in the list", table);
            return;
        }
        ArrayList<ItemView> backup = new ArrayList<ItemView>(this.items);
        int idx = items.indexOf(selected);
        items.remove(selected);
        if (hasSections() && !validateItems(backup)) return;
        refreshView();
        // Selects the item that took the deleted one's place, or the new last item when the
        // deleted one was at the end; with two or more items before removal, the list is never
        // empty here.
        if (idx == items.size()) idx--;
        if (idx >= 0) table.selectItem(items.get(idx));
        onItemsChanged();
    }

    public boolean hasSections() {
        return false;
    }

    protected void addItem(ItemView spanDef) {
        // Inserts just after the focused item, or at the end when nothing is focused.
        int idx = items.size();
        ItemView selected = (ItemView) table.getFocusedItem();
        if (selected != null) {
            idx = items.indexOf(selected) + 1;
        }
        ArrayList<ItemView> backup = new ArrayList<ItemView>(this.items);
        items.add(idx, spanDef);
        if (hasSections() && !validateItems(backup)) return;

        refreshView();
        table.selectItem(spanDef);
        onItemsChanged();
    }

    public void addItemOfType(Class cls) {
        ItemView spanDef = instantiate(cls);

        spanDef.reset();

        addItem(spanDef);
    }

    public void refreshView() {
        table.resetCells();
        model.setNodes(items);
        markNeedsLayout();
    }

    /**
     * Any construction failure is rethrown unchecked, and the cast is unchecked, so callers get
     * whatever type they assign the result to.
     */
    private <T> T instantiate(Class cls) {
        try {
            return (T) cls.newInstance();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    protected void addNameField() {
        table.addColumn(new ColumnDef("name", "Field", 180).setRenderer(createRenderer()));
    }

    protected void addIfaceField() {
        table.addColumn(new ColumnDef("iface", "Interface", 80)).setRenderer(createRenderer());
    }

    protected CellRenderer createRenderer() {
        return new ServerRestartHandler(this);
    }

    protected void addAvgPeriodField() {
        table.addColumn(new ColumnDef("avgPeriod", "Averaging period", 95)).setRenderer(createRenderer());
    }

    protected void addStyleField() {
        table.addColumn(new ColumnDef("style", "Text style", 95).setRenderer(createRenderer()));
    }

    protected void addCustNameField() {
        table.addColumn(new ColumnDef("custName", "Custom name", 130)).setRenderer(createRenderer());
    }
    protected void refreshPreview() {
    }

    /**
     * Runs after every successful add, move or delete.
     */
    protected void onItemsChanged() {
        refreshPreview();
        markNeedsLayout();
    }

    /**
     * Subclasses add their table columns here; setItemList calls it once the table exists.
     */
    public void buildFields() {}

    /**
     * Disables or enables the whole panel; returns the panel so it can be added in one go.
     */
    public ViewConfigPanel setDisabled(boolean disabled) {
        setEnabled(!disabled);
        return this;
    }

    /**
     * Each call creates a new table and model and adds another pair of children via addPair.
     */
    public void setItemList(List<ItemView> si) {
        // Resets the user's tag views to the sample parts before anything is built.
        addSampleFields();
        this.items = si;

        table = new TreeList();
        table.setRowHeight(32);
        table.setHeaderHeight(28);
        model = new ListTreeModel<ItemView>(si);
        table.setModel(model);
        table.setSortable(false);

        ContainerWidget panel = new ContainerWidget();

        panel.setGridLayout(new Margins(3), new Margins(0));

        // Columns are added before the table is decorated and placed.
        buildFields();

        panel.addLabel(getHeaderText()).fill().setTop(2).setBottom(5);

        panel.addCell(UIUtils.decorateList(table)).fill().alignTop().alignLeft();


        ContainerWidget bottomPanel = new ContainerWidget();
        bottomPanel.setLayout(new BoxLayout(2, 5));

        panel.addCell(bottomPanel).fill().alignRight().setTop(5);

        addEditButtons(bottomPanel);


        // Split settings are applied before the two sides are added.
        applyDefaults();

        // createPreviewPanel runs here, after the table exists, so previews may read the table and
        // items.
        addPair(panel, createPreviewPanel());

        // Starts with the first item selected when the list is non-empty.
        if (si.size() != 0) {
            table.selectItem(si.get(0));
        }

        table.addListener(new PostUpdateHandler(this));
    }

    public String getHeaderText() {
        return "Configuration";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addPair(Widget s1, Widget s2) {
        addChild(s1);
        addChild(s2);
    }

    public void applyDefaults() {
        setOrientation(2);
        setAlignment(1);
        // The base layout puts the split at the preview width, 600 unless a subclass overrides it.
        setSplitPosition(getPreviewWidth());
        applyLightTheme();
    }

    public int getPreviewWidth() {
        return 600;
    }

    public boolean isCompact() {
        return compact;
    }

    public ViewConfigPanel setCompact(boolean compact) {
        this.compact = compact;
        return this;
    }
}
