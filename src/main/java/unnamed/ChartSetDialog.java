package unnamed;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.tree.Node;

/**
 * Dialog that hosts a chart set editor in create mode for a node at a given chart index.
 */
public class ChartSetDialog extends Dialog {
    private ChartSetEditor chartSet;
    private Node node;
    int chartIndex;

    public ChartSetDialog(final Node node, final int chartIndex) {
        super("Create Chart Set");
        this.node = node;
        this.chartIndex = chartIndex;
    }

    @Override
    protected void initSkin() {
        super.initSkin();
        // The editor is built here rather than in the constructor because skin setup runs later;
        // rebuild() comes last, after node, index and fields are set.
        this.chartSet = new ChartSetEditor();
        this.chartSet.setEditable(true);
        this.chartSet.setNode(this.node);
        this.chartSet.setChartIndex(this.chartIndex);
        this.chartSet.setCreateMode(true);
        this.chartSet.setFields(new FieldSet().getAsList());
        this.addCell(this.chartSet).fillX().fill().expand();
        this.chartSet.rebuild();
    }

    public ChartSetEditor getChartSet() {
        return this.chartSet;
    }
}
