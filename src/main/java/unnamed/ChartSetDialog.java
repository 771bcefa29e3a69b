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
    public void initSkin() {
        super.initSkin();
        // The editor is built here rather than in the constructor because skin setup runs later;
        // buildDialog() comes last, after node, index and fields are set.
        this.chartSet = new ChartSetEditor();
        this.chartSet.setChanged(true);
        this.chartSet.setParentNode(this.node);
        this.chartSet.setChoice(this.chartIndex);
        this.chartSet.setWindowed(true);
        this.chartSet.setNodes(new FieldSet().getAsList());
        this.addCell(this.chartSet).fillX().fill().expand();
        this.chartSet.buildDialog();
    }

    public ChartSetEditor getChartSet() {
        return this.chartSet;
    }
}
