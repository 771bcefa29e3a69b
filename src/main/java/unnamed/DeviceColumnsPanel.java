package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.viewitems.ColPropView;
import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration panel for the columns of a device list, previewed as a list of two sample devices.
 */
public class DeviceColumnsPanel extends ViewConfigPanel {
    protected TreeList preview;

    public DeviceColumnsPanel(List<ItemView> items, String title, boolean sample) {
        previewClasses = new Class[] {ColPropView.class};
        this.compact = sample;
        this.name = title;
        setItemList(items);
    }

    @Override
    public void setItemList(List<ItemView> items) {
        user.setListColumnViews(items);
        super.setItemList(items);
    }

    @Override
    public void buildFields() {
        addCustNameField();
        addNameField();
        addIfaceField();
        addAvgPeriodField();
        table.addColumn(new ColumnDef("columnWidth", "Width", 60)).setRenderer(createRenderer());
    }

    @Override
    protected Widget createPreviewPanel() {
        List<Node> devices = new ArrayList<Node>();
        for (index = 0; index != 2; index++) {
            Device device = createSampleDevice();
            devices.add(device);
        }
        preview = new TreeList();
        preview.setModel(new TreeNodeList(devices));
        refreshPreview();
        return preview;
    }

    @Override
    protected void refreshPreview() {
        preview.getColumns().clear();
        MainController.getInstance().applyColumnInfo(preview, (List) items, true);
        preview.resetCells();
    }

    @Override
    public String getHeaderText() {
        return "Columns configuration" + name;
    }

    @Override
    public String getTitle() {
        return "Device list Preview";
    }
}
