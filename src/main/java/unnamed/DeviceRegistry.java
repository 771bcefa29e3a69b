package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.net.Socket;

/**
 * Tracks devices and routes parsed records to them.
 */
public interface DeviceRegistry {
    RecordBatch getRecordBatch();
    void processRecord (ParsedRecord parsedRecord);

    void addDevice(Device d);
    void removeDevice(Device d);

    void processRecordFrom(ParsedRecord parsedRecord, Socket sock);

    Device findDevice(String macAddress);

    /** A heartbeat showed that the device restarted (its uptime fell). */
    void onReboot(Device d);

    /** A heartbeat showed a new configuration checksum or a soft restart: the configuration changed. */
    void onConfigChanged(Device d);
}
