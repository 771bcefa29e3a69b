/*
 * Redraws the benchmark panel's chart each time the chart fires an action.
 */
package unnamed;

class RefreshListener
        implements ActionListener {
    final BenchmarkPanel panel;

    RefreshListener(BenchmarkPanel benchmarkPanel) {
        this.panel = benchmarkPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.updateChart();
    }
}
