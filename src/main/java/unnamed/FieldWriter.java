/*
 * Callback that writes a device's field values into a record stream.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Map;

public interface FieldWriter {
	public void writeFields(Device device, ByteStream p_Params, Map<String, String> fieldMap);
}
