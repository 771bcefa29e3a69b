/*
 * Chart panel for PingPanel. On the first data request it creates a PingCacheLoader over the
 * panel's ping task and reuses it afterwards; copies share the same panel and key prefix.
 */
package unnamed;

class PingPanelHandler extends AbstractStatsPanel {

    final PingPanel pingPanel;

    PingPanelHandler(PingPanel pingpanel, String s) {
        super(pingpanel, s);
        pingPanel = pingpanel;
    }

    @Override
    protected StatsQuery getDataSource() {
        if(stats == null) {
            stats = new PingCacheLoader(pingPanel.pingTask);
        }
        return stats;
    }

    @Override
    protected AbstractStatsPanel newInstance() {
        return new PingPanelHandler(pingPanel, keyPrefix);
    }
}
