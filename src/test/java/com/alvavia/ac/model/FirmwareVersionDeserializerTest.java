package com.alvavia.ac.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.junit.jupiter.api.Test;

class FirmwareVersionDeserializerTest {

    private static final String VERSION = "XW.ar934x.v6.1.7.32555.180523.1754";

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(FirmwareVersion.class, new FirmwareVersionDeserializer("firmwareVersionString"))
            .create();

    @Test
    void readsTheVersionFromTextOrFromTheStoredObject() {
        String expected = FirmwareVersion.parse2(VERSION).getFirmwareVersionString();
        assertEquals(expected, gson.fromJson("\"" + VERSION + "\"", FirmwareVersion.class).getFirmwareVersionString());
        assertEquals(expected, gson.fromJson("{\"firmwareVersionString\":\"" + VERSION + "\"}", FirmwareVersion.class)
                .getFirmwareVersionString());
        assertNull(gson.fromJson("{\"other\":1}", FirmwareVersion.class));
    }
}
