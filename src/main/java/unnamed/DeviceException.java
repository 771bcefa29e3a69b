/*
 * Base unchecked exception that ties a message code to a device and to message parameters. When no
 * parameters are passed, the varargs array is empty. Subclasses call setParams after construction,
 * which replaces that array.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class DeviceException extends RuntimeException {
    protected Device device;
    private Object[] params;

    public DeviceException(Device device, String analyticsEventName, Object ... params) {
        super(analyticsEventName);
        this.device = device;
        this.params = params;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }
}
