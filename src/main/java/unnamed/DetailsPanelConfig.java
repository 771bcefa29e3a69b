package unnamed;

import com.alvavia.ac.model.viewitems.ItemView;
import com.alvavia.ac.model.viewitems.MultiDevSummPropView;

import java.util.List;

/**
 * Configuration panel for the details shown when several devices are selected: each field is
 * summed or averaged over the selection, previewed on two sample devices.
 */
public class DetailsPanelConfig extends DetailsConfigPanel {

    public DetailsPanelConfig(List<ItemView> items, String title, boolean sample) {
        super(0);
        previewClasses = new Class[] {MultiDevSummPropView.class};
        // a summary needs more than one device to show anything useful
        index = 1;
        devices.add(createSampleDevice());
        this.compact = sample;
        this.name = title;
        setItemList(items);
    }

    @Override
    public void setItemList(List<ItemView> items) {
        user.setMultiDetailViews(items);
        super.setItemList(items);
    }

    @Override
    protected void addAddButtons(ContainerWidget pp) {
        pp.addChild(new ButtonWidget("Add Field", new AddSampleFieldAction(this)));
        pp.addChild(new ButtonWidget("Add Section", new AddSectionAction(this)));
    }

    /**
     * Adds a throughput field after the focused row, summed over the devices or averaged.
     */
    public void addSampleField(boolean summed) {
        addItem(new MultiDevSummPropView("txTroughput", "ath0", null,
                summed ? MultiDevSummPropView.OP_SUMMED : MultiDevSummPropView.OP_AVERAGED, "", 0));
    }

    @Override
    public void addFieldOrSection(boolean isSection) {
        if (isSection) {
            addItem(new MultiDevSummPropView("[None]", "ath0", null, MultiDevSummPropView.OP_SUMMED, "Section", 1));
        } else {
            addSampleField(false);
        }
    }

    @Override
    public String getHeaderText() {
        return "Multiple devices details panel configuration" + name;
    }

    @Override
    public String getTitle() {
        return "Multiple devices details-panel Preview";
    }
}
