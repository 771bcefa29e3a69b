package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DiscoverTask;

/**
 * Feeds a discovery task's progress: each device found goes into its progress event, each probed
 * address counts as scanned, and a cancel of the task stops the scan.
 */
public class DiscoverTaskListener implements DiscoveryListener {
    final DiscoverTask task;

    public DiscoverTaskListener(DiscoverTask task) {
        this.task = task;
    }

    @Override
    public void onDeviceFound(Device device) {
        task.processFoundDevice(device);
    }

    @Override
    public void onAddressProbed(String address) {
        task.numScanned++;
    }

    @Override
    public boolean isCanceled() {
        if (task.isCancelRequested()) {
            task.wasCanceledDuringScan = true;
            return true;
        }
        return false;
    }
}
