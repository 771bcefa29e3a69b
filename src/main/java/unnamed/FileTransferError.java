package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * Failed to transfer file to device error
 */
public class FileTransferError extends DeviceException {
    /**
     * Parameters are ordered message first, then device node name.
     */
    public FileTransferError(String message, Device device) {
        super(device, "failed_to_transfer_file_error");
        setParams(new Object[] {message, device.getNodeName()});
    }
}
