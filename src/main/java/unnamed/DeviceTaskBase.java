package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a device task's operation on its items with an SSH session open to each device: the
 * session is in item.connection while the operation runs and is closed after it. An item whose
 * device cannot be reached fails with the connection error, and the failure listeners hear of its
 * device. Items run in parallel within the connection and tunnel limits, or one at a time.
 */
public class DeviceTaskBase<I extends NodeTaskItem<Device>> extends NodeMultiItemRunner<I> {
    private final List<DeviceConnectFailureListener> listeners = new CopyOnWriteArrayList<>();

    public DeviceTaskBase(DeviceMultiItemTask<I> task, boolean parallel, int maxConnections, int maxTunnels) {
        super(task, parallel ? maxConnections : 1, maxTunnels);
    }

    public void addListener(DeviceConnectFailureListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DeviceConnectFailureListener listener) {
        listeners.remove(listener);
    }

    /**
     * Only connects to each device; true when every one could be reached.
     */
    public boolean runAll(List<I> items) {
        return runBatch(items, null);
    }

    @Override
    protected void runOne(I item, OperationCallback<I> operation) {
        super.runOne(item, it -> {
            if (!it.doesNotNeedConnection) {
                connect(it);
            }
            try {
                if (operation != null) {
                    operation.runOperation(it);
                }
            } finally {
                if (it.connection != null) {
                    it.connection.close();
                    it.connection = null;
                }
            }
        });
    }

    protected void connect(I item) {
        DeviceSessionTask session = new DeviceSessionTask(item.getElement(), task.getModel());
        item.clearStatusFlags();
        try {
            session.connect();
            item.connection = session;
        } catch (RuntimeException e) {
            session.close();
            item.setStatusFlag(NodeTaskItem.AUTHENTICATION_FAILED_FLAG, e instanceof SshAuthenticationError);
            item.setStatusFlag(NodeTaskItem.HOST_KEY_CHANGED_FLAG, e instanceof SshHostKeyChangedError);
            for (DeviceConnectFailureListener listener : listeners) {
                listener.onFailedToConnectDevice(item.getElement());
            }
            throw e;
        }
    }
}
