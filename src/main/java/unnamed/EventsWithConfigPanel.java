package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

/**
 * Events panel with resizable 'right panel' with detailed event description (e.g. config backup, device preview)
 */
public class EventsWithConfigPanel extends ContainerWidget {
    // setting to preserve width of the 'right panel'
    private static final String DIV_OFFSET_KEY = "evt_cfgsp_div_ofs";
    // page key of the config preview
    private static final String CONFIG_PREFIX = "evt_cfgspp_";

    // events list and details panel are put in split panel
    private SplitPane splitPane;

    /**
     * When false, configPanel and splitPane stay null and selections are not forwarded.
     */
    boolean configEnabled;

    EventConfigPanel configPanel;

    /**
     * Initialize common parts and children panels
     * @param configEnabled - should split panel and configPanel be created?
     */
    public EventsWithConfigPanel(AbstractServerState controller, List<Node> devices, boolean configEnabled) {
        setLayout(new FillLayout());
        this.configEnabled = configEnabled;
        int defFilter = 2;
        // event list
        EventLogPanel eventLog = new EventListView(this, null, controller, devices, defFilter, 0, 0xFFF, false, true, false, "dp_evts");
        eventLog.refreshEvents(true);
        eventLog.setHeaderImage("artwork/ubntnew_header_w_tools_box_9.png");
        if (configEnabled) {
            // event details (e.g. info, configuration, performance)
            configPanel = new EventConfigPanel(controller);
            configPanel.setTitle(CONFIG_PREFIX);
            splitPane = new SplitPane(2);
            splitPane.setAlignment(1);
            // Restores the divider position saved by the listener below, defaulting to 700.
            splitPane.setSplitPosition(controller.getUserSetting(DIV_OFFSET_KEY, 700));
            splitPane.addChild(eventLog);
            splitPane.addChild(configPanel);
            addChild(splitPane);
            // Saves each divider move to the session right away, so the width survives the next
            // time the panel opens.
            splitPane.addActionListener(event -> {
                App.getInstance().setUserProperty(DIV_OFFSET_KEY, splitPane.getSplitPosition());
                App.getInstance().scheduleSettingsSave();
            });
        } else {
            addChild(eventLog);
        }
    }
}
