/*
 * Configuration panel for span items shown for one device, where the preview is fixed sample text
 * rather than a render of the current items. It keeps the user's detail views pointed at the
 * edited list, offers a single add button, and places the preview ahead of the table in its split
 * pane.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.model.viewitems.PropSpanView;

import java.util.ArrayList;
import java.util.List;

public class SpanConfigPanel extends ViewConfigPanel {
    protected ContainerWidget rootPanel;
    protected List<Device> devices = new ArrayList<Device>();
    protected boolean compactPreview;

    /**
     * The compact argument sets compactPreview, which picks the preview text; sample sets compact, which
     * hides the edit buttons.
     */
    public SpanConfigPanel(List<ItemView> items, String titile, boolean sample, boolean compact) {
        // compactPreview must be set before setItemList, because that call builds the preview and
        // reads the flag only then.
        this();
        this.compactPreview = compact;
        this.compact = sample;
        this.name = titile;
        setItemList(items);
    }

    public SpanConfigPanel() {
        previewClasses = new Class[] {
                PropSpanView.class
        };
        addSampleFields();
        addSampleDevice();
    }

    protected void addSampleDevice() {
        devices.add(createSampleDevice());
    }

    @Override
    public void setItemList(List<ItemView> items) {
        user.setApDetailViews(items);
        user.setStaDetailViews(items);

        super.setItemList(items);
    }

    @Override
    protected void addAddButtons(ContainerWidget pp) {
        ButtonWidget b = new ButtonWidget("Add Field", new AddSpanFieldAction(this));
        pp.addChild(b);
    }

    public void addDefaultSpan() {
        // New spans default to the hostname property on ath0 with last argument 0.
        addItem(new PropSpanView("hostname", "ath0", "current", 0));
    }

    @Override
    public void applyDefaults() {
        // Uses split position 45 instead of the preview width that the base class would use.
        setOrientation(1);
        setAlignment(1);
        setSplitPosition(45);
        applyLightTheme();
    }

    @Override
    public void addPair(Widget s1, Widget s2) {
        // Adds the preview first and the table second, reversing the base class order.
        addChild(s2);
        addChild(s1);
    }

    protected void addSpanTypeField() {
        // The layout column comes first, in place of the item-type column that details panels use.
        table.addColumn(new ColumnDef("spanType", "Layout", 180).setRenderer(createRenderer()));
    }

    @Override
    public void buildFields() {
        addSpanTypeField();
        addCustNameField();
        addNameField();
        addIfaceField();
        addAvgPeriodField();
        addStyleField();

    }

    @Override
    protected Widget createPreviewPanel() {

        rootPanel = new ContainerWidget();

        rootPanel.setGridLayout(new Margins(2), new Margins(1));

        // One preview line when compactPreview is set, otherwise two lines with traffic stats.
        if (compactPreview) {
            rootPanel.addLabel("SAMPLE_SSID [sample host] 192.168.1.10").fill().expand();
        } else {
            rootPanel.addLabel("SAMPLE_SSID [host123] 192.168.1.10 S: -49 dBm").fill().expand();
            rootPanel.addLabel("TX; 232Kbps RX: 2.3Mbps TXr: 62Mbps RXr: 62Mbps Ping: 0.5ms").fill().expand();
        }


        refreshPreview();

        return rootPanel;
    }

    /**
     * Nothing to sync or refresh, since the preview text does not depend on the items.
     */
    @Override
    public void syncSelection() {
    }

    @Override
    protected void refreshPreview() {
    }

    @Override
    public String getHeaderText() {
        return "Configuration for " + name;
    }

    @Override
    public String getTitle() {
        return "Single device details-panel Preview";
    }

    @Override
    public int getPreviewWidth() {
        return 620;
    }

}
