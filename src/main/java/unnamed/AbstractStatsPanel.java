/*
 * Base for stats chart panels tied to a BenchmarkPanel: restoreFieldSet resets to an empty
 * FieldSet, and createCopy builds a subclass instance through newInstance, copies the chart state
 * and shares the same stats reference.
 */
package unnamed;

import com.alvavia.ac.statstracker.FieldSet;

abstract class AbstractStatsPanel
        extends StatsChartPanel {
    protected TaskStatsBase stats;
    final BenchmarkPanel panel;

    AbstractStatsPanel(BenchmarkPanel benchmarkPanel, String title) {
        super(title);
        this.panel = benchmarkPanel;
    }

    @Override
    public void restoreFieldSet() {
        this.fieldSet = new FieldSet();
    }

    @Override
    protected StatsChartPanel createCopy() {
        AbstractStatsPanel copy = newInstance();
        copy.copyStateFrom(this);
        copy.stats = this.stats;
        return copy;
    }

    protected void initSeries() {
    }

    protected abstract AbstractStatsPanel newInstance();
}
