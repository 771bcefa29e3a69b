package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.AbstractTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Waits for the devices of task items to come back after a restart. An item marked
 * onlineCheckViaDiscovery is back when its device answers a unicast discovery; any other when the
 * device is online with a heartbeat received since checkFrom. Nothing counts before checkFrom, so
 * a device still up just before its restart is not taken as back.
 */
public class NodeOnlineWaiter<T> {
    static final int POLL_MILLIS = 1000;
    static final int DISCOVERY_RESEND_SECONDS = 10;

    private final List<NodeTaskItem> items;
    private final AbstractServerState model;
    private final AbstractTask task;

    public NodeOnlineWaiter(List<? extends NodeTaskItem> items, AbstractServerState model, AbstractTask task) {
        this.items = new ArrayList<>(items);
        this.model = model;
        this.task = task;
    }

    /**
     * Blocks until every item's device is back, maxWaitSec have passed or the task is canceled.
     * The callback gets onSuccess for each device back and, unless canceled, onFailure for the
     * rest.
     */
    public void waitForOnline(int maxWaitSec, int checkFrom, TaskItemCallback callback) {
        List<NodeTaskItem> pending = new ArrayList<>();
        for (NodeTaskItem item : items) {
            if (!item.isStopped()) {
                pending.add(item);
            }
        }
        int deadline = TimeUtil.nowSeconds() + maxWaitSec;
        Set<String> answered = ConcurrentHashMap.newKeySet();
        int lastDiscoverySent = 0;
        while (!pending.isEmpty() && !task.isCancelRequested() && TimeUtil.nowSeconds() < deadline) {
            int now = TimeUtil.nowSeconds();
            DiscoveryClient discovery = DiscoveryClient.getInstance();
            boolean resend = now - lastDiscoverySent >= DISCOVERY_RESEND_SECONDS;
            for (Iterator<NodeTaskItem> it = pending.iterator(); it.hasNext(); ) {
                NodeTaskItem item = it.next();
                Device device = model.getDeviceById(item.devId);
                if (device == null) {
                    device = (Device) item.getElement();
                }
                boolean back;
                if (item.onlineCheckViaDiscovery && discovery != null) {
                    back = answered.contains(device.getMac());
                    if (!back && now >= checkFrom && resend) {
                        lastDiscoverySent = now;
                        discovery.sendUnicastDiscovery(device, new DeviceCallback() {
                            @Override
                            public void handleDevice(Device found) {
                                answered.add(found.getMac());
                            }
                        });
                    }
                } else {
                    back = now >= checkFrom && device.isOnline() && device.getLastTcpHeartbeatTime() >= checkFrom;
                }
                if (back) {
                    it.remove();
                    callback.onSuccess(item);
                }
            }
            if (!pending.isEmpty()) {
                AbstractTask.sleep(POLL_MILLIS);
            }
        }
        if (!task.isCancelRequested()) {
            for (NodeTaskItem item : pending) {
                callback.onFailure(item);
            }
        }
    }
}
