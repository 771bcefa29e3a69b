package unnamed;

import java.util.Collection;
import java.util.Map;

/**
 * Persistent storage of serialized per-device data, keyed by device id.
 */
public class DeviceBlobStorage extends DeviceAuthDao {
    
    /**
     * Packs each entry, replaces table contents by bulk copy of id and packed bytes, then rebuilds
     * the cached id set to match the map values.
     */
    @Override
    public synchronized void setCredentialsMap(Map<Integer, DeviceCredentials> credentials) {
        for (DeviceCredentials devCredentials: credentials.values()) {
            devCredentials.packFields();
        }
        PgCopyWriter<DeviceCredentials> writer = new PgCopyWriter<>(authTableName, 
                0, 2, new DeviceBlobCodec(this));
        writer.copy(credentials.values(), getDatabase());
        Collection<Integer> deviceIds = getDeviceIds();
        deviceIds.clear();
        for (DeviceCredentials devCredentials: credentials.values()) {
            deviceIds.add(devCredentials.credentialId);
        }
    }
}
