package com.alvavia.lib.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alvavia.lib.rest.json.GsonSerializer;
import com.google.gson.JsonParseException;
import java.util.Date;
import org.junit.jupiter.api.Test;

class JsonDateSerializerTest {

    private final GsonSerializer gson = new GsonSerializer();

    @Test
    void datesAreWrittenInUtcAndReadBack() {
        Date date = new Date(1_700_000_000_123L);
        assertEquals("\"2023-11-14T22:13:20.123Z\"", gson.toJson(date));
        assertEquals(date, gson.fromJson("\"2023-11-14T22:13:20.123Z\"", Date.class));
        assertEquals(date, gson.fromJson("1700000000123", Date.class));
    }

    @Test
    void refusesTextThatIsNoDate() {
        assertThrows(JsonParseException.class, () -> gson.fromJson("\"tomorrow\"", Date.class));
    }
}
