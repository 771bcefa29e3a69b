/*
 * Chart panel for the speed test: its data loader is created lazily over the owning panel's task,
 * and copies share the owner and key prefix.
 */
package unnamed;

class SpeedTestPanelItem extends AbstractStatsPanel {
    final SpeedTestPanel owner;

    SpeedTestPanelItem(SpeedTestPanel speedTestPanel, String panelId) {
        super(speedTestPanel, panelId);
        this.owner = speedTestPanel;
    }

    @Override
    protected StatsQuery getDataSource() {
        // The loader is created on first use and reused afterwards, so a later change of
        // owner.task does not reach it.
        if (stats == null) {
            stats = new SpeedCacheLoader(owner.task);
        }
        return stats;
    }

    @Override
    protected AbstractStatsPanel newInstance() {
        return new SpeedTestPanelItem(owner, keyPrefix);
    }
}
