package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.tasks.DiscoverTask;

/**
 * Listener for a scan whose probes run on several threads at once.
 */
public class SynchronizedDiscoverTaskListener extends DiscoverTaskListener {

    public SynchronizedDiscoverTaskListener(DiscoverTask task) {
        super(task);
    }

    @Override
    public synchronized void onDeviceFound(Device device) {
        super.onDeviceFound(device);
    }

    @Override
    public synchronized void onAddressProbed(String address) {
        super.onAddressProbed(address);
    }
}
