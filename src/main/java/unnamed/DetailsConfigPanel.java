/*
 * Configuration panel for a single-device details view whose items may be fields or sections, so
 * every edit goes through section validation. Its preview is a SelectionHighlighter that the main
 * controller fills with the sample device's properties as laid out by the user's detail views.
 * Clicking an entry there selects the matching table row, and syncSelection highlights the table's
 * focused item back in the preview.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.model.viewitems.SectionView;
import com.alvavia.ac.model.viewitems.SingleDevPropView;

import java.util.ArrayList;
import java.util.List;

public class DetailsConfigPanel extends ViewConfigPanel {

    protected SelectionHighlighter tableModel;
    protected List<Device> devices = new ArrayList<Device>();
    protected boolean compact3;

    public DetailsConfigPanel(List<ItemView> items, String titile, boolean sample, int index) {
        // Runs the index constructor first, so the sample tag fields and the sample device exist
        // before setItemList builds the table and preview.
        this(index);
        this.compact = sample;
        this.name = titile;
        setItemList(items);
    }

    @Override
    public boolean hasSections() {
        return true;
    }

    public DetailsConfigPanel(int index) {
        this.index = index;
        previewClasses = new Class[]{
                SingleDevPropView.class
                ,
                SectionView.class
        };
        addSampleFields();
        addSampleDevice();
    }

    protected void addSampleDevice() {
        devices.add(createSampleDevice());
    }

    @Override
    public void setItemList(List<ItemView> items) {
        // Both AP and station detail views point at the same list that the table edits.
        user.setApDetailViews(items);
        user.setStaDetailViews(items);

        super.setItemList(items);

        // tableModel exists only after super.setItemList has called createPreviewPanel, so this
        // sync must come after it.
        tableModel.setSelected(table.getFocusedItem());
    }

    protected void addViewTypeField() {
        table.addColumn(new ColumnDef("viewType", "Item type", 60));
    }

    @Override
    protected void addAddButtons(ContainerWidget pp) {
        ButtonWidget b = new ButtonWidget("Add Field", new AddDetailsFieldAction(this));
        pp.addChild(b);

        ButtonWidget b2 = new ButtonWidget("Add Section", new AddSectionAction(this));
        pp.addChild(b2);
    }

    public void addFieldOrSection(boolean isSection) {
        // A section uses property "[None]" with label "Section" and last argument 1; a field
        // defaults to hostname on ath0 with 0.
        addItem(new SingleDevPropView(isSection ? "[None]" : "hostname", "ath0", "current", isSection ? "Section" : "", isSection ? 1 : 0));

    }

    @Override
    public void buildFields() {
        addViewTypeField();
        addCustNameField();
        addNameField();
        addIfaceField();
        addAvgPeriodField();
        addStyleField();
    }

    @Override
    protected Widget createPreviewPanel() {

        tableModel = new SelectionHighlighter();
        tableModel.setLayout(new Margins(10));

        refreshPreview();

        tableModel.addActionListener(new PreviewSelectionListener(this));

        return new ScrollPane(tableModel);
    }

    @Override
    public void syncSelection() {
        tableModel.setSelected(table.getFocusedItem());
    }

    @Override
    protected void refreshPreview() {

        // Old preview widgets are disposed first, so each refresh rebuilds them from scratch
        // instead of appending to them.
        tableModel.disposeChildren();

        MainController.getInstance().fillDeviceProps(devices, tableModel, user);

    }

    @Override
    public String getHeaderText() {
        return "Details panel configuration" + name;
    }

    @Override
    public String getTitle() {
        return "Single device details-panel Preview";
    }

    @Override
    public int getPreviewWidth() {
        return 670;
    }

}
