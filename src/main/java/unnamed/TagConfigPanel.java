/*
 * Configuration panel for the device tag, built from prefix, field and suffix parts. Its preview
 * shows the sample device's computed tag next to an icon, rebuilt from the current items whenever
 * they change.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.model.viewitems.TagPropView;

import java.util.List;

public class TagConfigPanel extends ViewConfigPanel {
    private Device device;
    private ContainerWidget root;

    /**
     * Unlike the other panels, this constructor adds no sample fields; setItemList adds them
     * later.
     */
    public TagConfigPanel(int x) {
        index = x;
        previewClasses = new Class[]{
                TagPropView.class
        };
        device = createSampleDevice();
    }

    public TagConfigPanel(List<ItemView> item, String s, boolean sample, int index) {
        this(index);
        this.compact = sample;
        this.name = s;
        setItemList(item);
    }



    @Override
    public void buildFields() {
        // Prefix and suffix columns bracket the other field columns in table order.
        table.addColumn(new ColumnDef("prefix", "Prefix", 70).setRenderer(createRenderer()));
        addNameField();
        addIfaceField();
        addAvgPeriodField();
        table.addColumn(new ColumnDef("suffix", "Suffix", 70).setRenderer(createRenderer()));
        addStyleField();
    }

    @Override
    protected Widget createPreviewPanel() {
        root = new ContainerWidget();
        root.setGridLayout(new Margins(4));
        rebuild();
        return root;
    }

    private void rebuild() {
        // Requires root from createPreviewPanel; old children are disposed first, so the preview
        // holds one group.
        root.disposeChildren();
        TimeUtil.updateTimestamp();
        // Points both tag views at the edited list and binds the user to the device before
        // recomputing, so the tag reflects the current items.
        this.user.setApTagViews(items);
        this.user.setStaTagViews(items);
        this.device.setCurrUser(user);
        device.refreshComputedTag();

        MarkupLabel label = new MarkupLabel(device.getNodeName(), device.getTagStyles());
        label.setColor(GLColor.BLACK);

        ImageWidget icon = new ImageWidget("artwork/rocketm_very_small.png");

        WidgetGroup group = new WidgetGroup(5, icon, label);
        root.addCell(group).alignTop().shrink();
    }

    @Override
    protected void refreshPreview() {
        rebuild();
    }

    @Override
    public String getHeaderText() {
        return "Device tag composition " + name;
    }

    @Override
    public void applyDefaults() {
        setOrientation(1);
        setAlignment(1);
        setSplitPosition(40);
        applyLightTheme();
    }

    @Override
    public void addPair(Widget s, Widget s2) {
        addChild(s2);
        addChild(s);
    }

}
