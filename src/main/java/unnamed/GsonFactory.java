/*
 * Builds Gson instances that write null fields and route DeviceConfiguration through one
 * ConfigurationDataSerializer. createGson builds directly, while createGsonBuilder returns the
 * builder so callers can register more before create.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alvavia.ac.configurator.json.ConfigurationDataSerializer;

/**
 * Creates GSON instances.
 */
public abstract class GsonFactory {
	public static Gson createGson() {
		return createGsonBuilder().create();
	}
	public static GsonBuilder createGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.serializeNulls();
		final ConfigurationDataSerializer cfgSerializer = new ConfigurationDataSerializer();
		gsonBuilder.registerTypeAdapter(DeviceConfiguration.class, cfgSerializer);
		return gsonBuilder;
	}
}
