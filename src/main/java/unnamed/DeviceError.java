package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Generic device error, useful when message contains device name among other parameters
 */
public class DeviceError extends DeviceException {
    /**
     * Unlike the fixed errors, the caller supplies both event name and parameters.
     */
    public DeviceError(Device failedDevice, String analyticsEventName, Object ... params) {
        super(failedDevice, analyticsEventName);
        setParams(params);
    }
}
