package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Hears of every device a discovery receives a reply from.
 */
public interface DeviceListener {
    void onDeviceFound(Device device);
}
