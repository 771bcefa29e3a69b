package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DeviceMultiItemTask;
import com.alvavia.ac.model.tasks.NodeTaskItem;

import java.util.concurrent.Semaphore;

/**
 * Runs a device task's items in parallel, up to maxConnections at a time, of which at most
 * maxTunnels reach their device through a gateway.
 */
public class NodeMultiItemRunner<I extends NodeTaskItem<Device>> extends TaskItemExecutor<I> {
    private final Semaphore tunnels;

    @SuppressWarnings("unchecked")
    public NodeMultiItemRunner(DeviceMultiItemTask<I> task, int maxConnections, int maxTunnels) {
        super(task, maxConnections);
        this.tunnels = new Semaphore(Math.max(1, maxTunnels));
    }

    @Override
    protected void runOne(I item, OperationCallback<I> operation) {
        Device device = item.getElement();
        boolean tunneled = device != null && !device.isConnectsDirectly() && device.findSimulatedParent() != null;
        if (!tunneled) {
            super.runOne(item, operation);
            return;
        }
        tunnels.acquireUninterruptibly();
        try {
            super.runOne(item, operation);
        } finally {
            tunnels.release();
        }
    }
}
