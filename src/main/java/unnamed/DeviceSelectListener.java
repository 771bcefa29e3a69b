/*
 * Reacts to clicks and column sorting in the benchmark items view by updating the panel's
 * remembered device, chart filter, device details and sort state.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.NodeTaskItem;

class DeviceSelectListener
        extends NoOpSelectionListener {
    final BenchmarkPanel panel;

    DeviceSelectListener(BenchmarkPanel benchmarkPanel) {
        this.panel = benchmarkPanel;
    }

    /**
     * Device details are updated only when the detail list exists, which needs details to have
     * been shown since the last buildContent.
     */
    @Override
    public void onItemClicked(TreeList tree, Object o) {
        NodeTaskItem item = (NodeTaskItem) o;
        panel.selectedDevId = item.devId;
        panel.chart.filterToDevice((Device) item.element);
        if (panel.deviceList != null) {
            panel.deviceSet.setDevice((Device) item.element);
            panel.onRefresh();
            panel.markNeedsLayout();
        }
    }

    @Override
    public void onStateChanged(ColumnDef column) {
        panel.setFilterFlag(column.ascending);
        panel.setFilterName(column.property);
    }
}
