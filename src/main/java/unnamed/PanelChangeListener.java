/*
 * When a device list column changes state, reapplies the panel's auto-scroll choice and resets the
 * scroll when auto-scroll is off.
 */
package unnamed;

class PanelChangeListener
        extends NoOpSelectionListener {
    final BenchmarkPanel panel;

    PanelChangeListener(BenchmarkPanel benchmarkPanel) {
        this.panel = benchmarkPanel;
    }

    @Override
    public void onStateChanged(ColumnDef column) {
        boolean autoScroll = panel.isAutoScroll();
        panel.deviceList.setAutoScrollBottom(autoScroll);
        if (!autoScroll) {
            panel.deviceList.resetScroll();
        }
    }
}
