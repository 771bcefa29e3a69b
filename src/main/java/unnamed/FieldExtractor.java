package unnamed;

import java.util.Map;

/**
 * Pulls one field out of a device's heartbeat values and writes it to the stream in the layout
 * the field's DeviceProperty reads. Returns false when nothing was written.
 */
public interface FieldExtractor {
    boolean extract(Map<String, String> args, ByteStream data, String ifName, int id);
}
