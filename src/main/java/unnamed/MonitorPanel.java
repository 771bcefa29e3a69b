package unnamed;

/**
 * The demo server: a full server that runs in demo mode.
 */
public class MonitorPanel extends AirControlServer {
    public MonitorPanel() {
        demoMode = true;
    }
}
