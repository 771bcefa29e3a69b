package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.tasks.SpeedTask;

import java.util.List;

/**
 * The receiving side of a speed test: an iperf server on the node (on the device over SSH, or on
 * this machine for the topology root) that the client side connects to. Its own reports are not
 * recorded; the client's are.
 */
public class IPerfServerTask extends AbstractIperfWatcher<SpeedTask> {
    private final int serverPort;

    public IPerfServerTask(SpeedTask task, int serverPort, PlaceableNode node, boolean multiclient) {
        super(task);
        this.serverPort = serverPort;
        this.node = node;
        this.sumOnly = multiclient;
        String command = "iperf -s -p " + serverPort + " -i 1 -fm";
        if (node instanceof Device) {
            process = new RemoteCommand(new DeviceSessionTask((Device) node, task.getModel()), command, "killall -9 iperf");
        } else {
            process = new PingRunner(command);
        }
    }

    public int getServerPort() {
        return serverPort;
    }

    @Override
    public String getLabel() {
        return "[SERVER-" + (node instanceof Device ? ((Device) node).getDomainOrIp() : "local") + ":" + serverPort + "]";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onSample(String threadPrefix, int megaBytes, int mbitsSpeed, List<String> fields) {
    }
}
