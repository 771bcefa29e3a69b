package com.alvavia.lib.rest.json;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.util.Map;
import org.junit.jupiter.api.Test;

class JsonStringXssDeserializerTest {

    @Test
    void stripsMarkupFromStringsButNotFromPasswords() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        SimpleModule module = new SimpleModule();
        module.addDeserializer(String.class, new JsonStringXssDeserializer());
        mapper.registerModule(module);
        Map<?, ?> data = mapper.readValue(
                "{\"name\":\"<script>alert(1)</script>ap<b>1</b>\",\"password\":\"<b>s3cret</b>\"}", Map.class);
        assertEquals("ap1", data.get("name"));
        assertEquals("<b>s3cret</b>", data.get("password"));
    }
}
