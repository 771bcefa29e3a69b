/*
 * Settings page for iperf options. buildForm reads the "iperf" tool setting, creating and
 * registering a default one when absent, and shows fields for TCP window size in KB and parallel
 * connection count. validateSettings checks both as numbers, and saveSettings writes them back,
 * re-attaching the window size's unit letter through TcpWindowSize.
 */
package unnamed;

import com.alvavia.ac.model.settings.IPerfSettings;

public class IPerfConfigPanel extends SettingsPage {
    private static final String TCP_WINDOW_LABEL = "TCP window size";
    private TcpWindowSize tcpWindow;
    private LabelWidget tcpWindowField;
    
    private static final String PARALLEL_LABEL = "Parallel connections count";
    private LabelWidget parallelField;

    public IPerfConfigPanel() {
        super();
    }

    public IPerfConfigPanel(NavigationController controller) {
        super();
        this.model = controller;
    }

    @Override
    protected void buildForm(boolean pageEnabled) {
        IPerfSettings settings = (IPerfSettings) serverSettings.getToolSetting("iperf");
        if (settings == null) {
            settings = new IPerfSettings();
            serverSettings.addToolSetting(settings);
        }
        contentPanel.addWithData(new Label("IPerf Settings"), new LayoutConstraint(3));

        tcpWindow = new TcpWindowSize(this, settings.getTcpWindowSize());
        contentPanel.addWithData(new SimpleLabel("TCP window size (-w)"), new LayoutConstraint(1));
        tcpWindowField = createTextField(tcpWindowField, pageEnabled, Integer.toString(tcpWindow.windowSize), 65);
        contentPanel.addWithData(wrapWithLabel(tcpWindowField, "KB"), new LayoutConstraint(2));
        
        contentPanel.addWithData(new SimpleLabel("Parallel connections count (-P)"), new LayoutConstraint(1));
        parallelField = createTextField(parallelField, pageEnabled, Integer.toString(settings.getParallelConnections()), 65);
        contentPanel.addWithData(parallelField, new LayoutConstraint(2));
    }

    @Override
    protected String validateSettings() {
        // The first failing check's message is returned, with bounds 1 to 1000 for the window and
        // 1 to 20 for connections passed to validateNumber; an empty string means both passed.
        String error = validateNumber(TCP_WINDOW_LABEL, tcpWindowField, 1, 1000);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }
        error = validateNumber(PARALLEL_LABEL, parallelField, 1, 20);
        if (!BoardConfigUtils.isBlank(error)) {
            return error;
        }
        return "";
    }

    @Override
    protected void saveSettings() {
        // Relies on buildForm having run first, since it creates tcpWindow and both fields read
        // here.
        tcpWindow.windowSize = tcpWindowField.getInt();
        IPerfSettings settings = (IPerfSettings) serverSettings.getToolSetting("iperf");
        settings.setTcpWindowSize(tcpWindow.toString());
        settings.setParallelConnections(parallelField.getInt());
    }
}
