/*
 * Builds the iperf client command for one speed-test item in the constructor and picks how it
 * runs. When the source is a device, it runs through a shared device session with a killall
 * down-command; otherwise it runs as a local PingRunner. A topology-root destination leaves an '@'
 * in the command for IperfCommandProcess to fill in.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.settings.IPerfSettings;
import com.alvavia.ac.model.tasks.SpeedTask;

public abstract class ClientIperfWatcher extends AbstractIperfWatcher<SpeedTask> {

    //single iterations reports
    //[  6]  0.0- 1.0 sec  11.9 MBytes  99.9 Mbits/sec
    //[  4] 20.0-21.0 sec  11.4 MBytes  95.6 Mbits/sec
    //[rate]  time  sec  MegaBytes  Transferred MBits/sec

    /*
    iperf summary for  2 threads
    [  3]  0.0-60.4 sec   254 MBytes  35.3 Mbits/sec
    [  6]  0.0-60.4 sec   255 MBytes  35.6 Mbits/sec
    [SUM]  0.0-60.5 sec   509 MBytes  70.6 Mbits/sec*/
    private final static char PLACEHOLDER_CHAR = '@';

    /**
     * Its element's address forms the log label returned by getLabel().
     */
    protected SpeedTask.StItem item;

    public ClientIperfWatcher(final SpeedTask task, final SpeedTask.StItem item, PlaceableNode source, PlaceableNode destination,
                              final int threadCount, int port, final boolean sumOnly, AbstractServerState context) {
        super(task);
        this.item = item;
        this.threadCount = threadCount;
        this.node = source;
        this.sumOnly = sumOnly;
        // Runs last, after the base fields are set, and assigns process, which watch() needs.
        setupCommand(task, source, destination, threadCount, port, context);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String getLabel() {
        return "[CLIENT-" + item.element.getDomainOrIp() + "]";
    }

    protected void setupCommand(SpeedTask task, PlaceableNode from, PlaceableNode destination, int threadCount, int port, AbstractServerState context) {
        String deviceIp = null;
        if (destination instanceof Device) {
            Device d = (Device) destination;
            deviceIp = d.getDomainOrIp();
        } else if (destination instanceof TopologyRoot) {
            // resolved to the device address when the remote command opens
            deviceIp = String.valueOf(PLACEHOLDER_CHAR);
        }

        String commandString = "iperf -c " + deviceIp +
                " -p " + port + " -i 1 -t " + task.getDuration() +
                " -L " + threadCount + buildOptions(context);

        if (from.isDevice()) {
            Device senderDevice = (Device) from;
            DeviceSessionTask sessionTask = new DeviceSessionTask(senderDevice, task.getModel());
            String iPerfDown = "killall -9 iperf";
            process = new IperfCommandProcess(this, sessionTask, commandString, iPerfDown, context);
        } else {
            process = new PingRunner(commandString);
        }
    }

    private String buildOptions(AbstractServerState context) {
        String options = "";
        // Settings come from the 'iperf' tool entry; when none exists, a new IPerfSettings
        // supplies the window size and connection count.
        IPerfSettings iPerfSettings = (IPerfSettings) context.getServerSettings().getToolSetting("iperf");
        if (iPerfSettings == null) {
            iPerfSettings = new IPerfSettings();
        }
        options += " -fm -w " + iPerfSettings.getTcpWindowSize() + " -P " + iPerfSettings.getParallelConnections();
        return options;
    }

}
