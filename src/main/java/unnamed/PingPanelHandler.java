package unnamed;

/**
 * Chart for the ping panel that reads its data from the panel's ping task.
 */
class PingPanelHandler extends AbstractStatsPanel {

    final PingPanel pingPanel;

    PingPanelHandler(PingPanel pingpanel, String s) {
        pingPanel = pingpanel;
        super(pingpanel, s);
    }

    @Override
    protected StatsQuery getDataSource() {
        // The loader is created on first use and reused afterwards; it captures the ping task
        // current at that moment.
        if(dataSource == null) {
            dataSource = new PingCacheLoader(pingPanel.pingTask);
        }
        return dataSource;
    }

    @Override
    protected AbstractStatsPanel copy() {
        // The copy shares the same ping panel and panel name.
        return new PingPanelHandler(pingPanel, panelName);
    }
}
