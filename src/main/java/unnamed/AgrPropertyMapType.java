/*
 * Gson TypeToken subclass that captures Map<String, AgrProperty> as a runtime generic type, and
 * keeps the ConfigurationDataSerializer passed to its constructor in a package-visible field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.json.ConfigurationDataSerializer;

import java.util.Map;

/**
 * Type Token for Map<String, AgrProperty>.
 */
public class AgrPropertyMapType extends TypeToken<Map<String,AgrProperty>> {
	final ConfigurationDataSerializer serializer;
	
	public AgrPropertyMapType(final ConfigurationDataSerializer serializer) {
		this.serializer = serializer;
	}
}
