package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Managed device not responding in specified timeout
 */
public class ResponseTimeoutError extends DeviceException {
    /**
     * The device node name is the single message parameter.
     */
    public ResponseTimeoutError(Device timeoutDev) {
        super(timeoutDev, "response_from_device_timeout_error");
        setParams(new Object[] {timeoutDev.getNodeName()});
    }
}
