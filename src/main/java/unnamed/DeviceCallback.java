package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Waits for the discovery reply of one device; device is the one asked, handleDevice gets what it
 * answered.
 */
public abstract class DeviceCallback {
    public Device device;

    public abstract void handleDevice(Device found);
}
