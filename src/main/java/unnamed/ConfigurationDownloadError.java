/*
 * Device exception for a failed configuration download, carrying its message code and the device's
 * node name as the only parameter.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Failed to download device configuration error
 */
public class ConfigurationDownloadError extends DeviceException {

    public ConfigurationDownloadError(Device failedDevice) {
        super(failedDevice, "configuration_download_failed_error");
        setParams(new Object[] {failedDevice.getNodeName()});
    }

}
