/*
 * Gson TypeToken subclass that captures List<ConfiguredDevice> as a runtime generic type, and
 * keeps the ConfigurationDataSerializer passed to its constructor in a package-visible field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.alvavia.ac.configurator.ConfiguredDevice;
import com.alvavia.ac.configurator.json.ConfigurationDataSerializer;

import java.util.List;

/**
 * Type Token for List<ConfiguredDevice>.
 */
public class ConfiguredDeviceListType extends TypeToken<List<ConfiguredDevice>> {
	final ConfigurationDataSerializer serializer;
	
	public ConfiguredDeviceListType(final ConfigurationDataSerializer serializer) {
		this.serializer = serializer;
	}
}
