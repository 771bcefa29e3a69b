package com.alvavia.ac.configurator.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.alvavia.ac.configurator.AggregateProperties;
import com.alvavia.ac.configurator.AgrProperty;
import com.alvavia.ac.configurator.ConfiguredDevice;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AgrPropertyMapType;
import unnamed.ConfiguredDeviceListType;
import unnamed.DeviceConfiguration;

/**
 * JSON form of a DeviceConfiguration. Devices, properties and aggregate properties are written
 * with their exposed fields only, so back references such as a property's model stay out.
 */
public class ConfigurationDataSerializer implements JsonSerializer<DeviceConfiguration>, JsonDeserializer<DeviceConfiguration> {

    private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();

    @Override
    public JsonElement serialize(DeviceConfiguration configuration, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.add("devices", gson.toJsonTree(configuration.getDevices(), new ConfiguredDeviceListType(this).getType()));
        json.add("properties", gson.toJsonTree(configuration.getProperties(), new AgrPropertyMapType(this).getType()));
        json.add("aggregateProperties", gson.toJsonTree(configuration.getAggregateProperties()));
        json.addProperty("changed", configuration.isChanged());
        json.addProperty("name", configuration.getName());
        json.addProperty("notes", configuration.getNotes());
        return json;
    }

    /**
     * Members left out of the JSON keep the defaults of a new DeviceConfiguration.
     */
    @Override
    public DeviceConfiguration deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        JsonObject json = element.getAsJsonObject();
        DeviceConfiguration configuration = new DeviceConfiguration();
        if (isSet(json, "devices")) {
            List<ConfiguredDevice> devices = gson.fromJson(json.get("devices"), new ConfiguredDeviceListType(this).getType());
            configuration.setDevices(devices);
        }
        if (isSet(json, "properties")) {
            Map<String, AgrProperty> properties = gson.fromJson(json.get("properties"), new AgrPropertyMapType(this).getType());
            configuration.setProperties(new LinkedHashMap<>(properties));
        }
        if (isSet(json, "aggregateProperties")) {
            configuration.setAggregateProperties(gson.fromJson(json.get("aggregateProperties"), AggregateProperties.class));
        }
        if (isSet(json, "changed")) {
            configuration.setChanged(json.get("changed").getAsBoolean());
        }
        if (isSet(json, "name")) {
            configuration.setName(json.get("name").getAsString());
        }
        if (isSet(json, "notes")) {
            configuration.setNotes(json.get("notes").getAsString());
        }
        return configuration;
    }

    private static boolean isSet(JsonObject json, String member) {
        return json.has(member) && !json.get(member).isJsonNull();
    }
}
