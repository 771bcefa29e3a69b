package unnamed;

import com.alvavia.ac.model.nodes.Device;

/**
 * One row of the SSH credentials dialog: a device's credentials and what the user chose for it.
 * enabled means the credentials are used once but not stored.
 */
public class DeviceSshSettings extends BasePropertyHolder implements BinarySerializable {
    public DeviceCredentials keyEntry;
    public int sshPort;
    public boolean ignoreDevice;
    public boolean resetHostKey;
    public boolean enabled;

    public DeviceSshSettings() {
    }

    public DeviceSshSettings(DeviceCredentials entry, AbstractServerState store) {
        keyEntry = entry;
        if (entry.device == null) {
            entry.device = store.getDeviceById(entry.credentialId);
        }
        Device device = entry.device;
        if (device != null && device.getSshPort() != null) {
            sshPort = device.getSshPort();
        }
    }

    @Override
    public Object getProperty(String name) {
        switch (name) {
            case "deviceName":
                return keyEntry.device != null ? keyEntry.device.getNodeName() : "";
            case "authStatus":
                if (keyEntry.hostKeyRejected) {
                    return "Host key rejected";
                }
                return keyEntry.authFailed ? "Authentication failed" : "";
            case "remember":
                return keyEntry.remember;
            case "sshPort":
                return sshPort;
            case "ignoreDevice":
                return ignoreDevice;
            default:
                return null;
        }
    }

    @Override
    public void setProperty(String name, Object value) {
        if (name.equals("remember")) {
            keyEntry.remember = (Boolean) value;
        } else if (name.equals("ignoreDevice")) {
            ignoreDevice = (Boolean) value;
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeObject(keyEntry, 1);
        codec.writeInt(sshPort, 2);
        codec.writeBoolean(ignoreDevice, 3);
        codec.writeBoolean(resetHostKey, 4);
        codec.writeBoolean(enabled, 5);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        keyEntry = codec.readObject(1);
        sshPort = codec.readInt(2);
        ignoreDevice = codec.readBoolean(3);
        resetHostKey = codec.readBoolean(4);
        enabled = codec.readBoolean(5);
    }
}
