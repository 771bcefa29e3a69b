package com.alvavia.ac.configurator.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvavia.lib.rest.json.GsonSerializer;
import com.google.gson.GsonBuilder;
import org.junit.jupiter.api.Test;
import unnamed.DeviceConfiguration;
import unnamed.GsonFactory;

class ConfigurationDataSerializerTest {

    /** Built as ConfigurationEndPoint builds its serializer. */
    private final GsonSerializer gson;

    ConfigurationDataSerializerTest() {
        GsonBuilder builder = GsonFactory.createGsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        gson = new GsonSerializer(builder);
    }

    @Test
    void readsTheClientModelAndWritesItBack() {
        DeviceConfiguration configuration = gson.fromJson("{\"devices\":[{\"deviceId\":5,\"configurationBackupId\":2}],"
                + "\"properties\":{},\"changed\":true,\"name\":\"v2\",\"notes\":null}", DeviceConfiguration.class);
        assertEquals(1, configuration.getDevices().size());
        assertEquals(5, configuration.getDevices().get(0).getDeviceId());
        assertEquals(2, configuration.getDevices().get(0).getConfigurationBackupId());
        assertTrue(configuration.isChanged());
        assertEquals("v2", configuration.getName());
        assertNull(configuration.getNotes());

        String json = gson.toJson(configuration);
        assertTrue(json.contains("\"deviceId\":5"), json);
        assertTrue(json.contains("\"name\":\"v2\""), json);
    }
}
