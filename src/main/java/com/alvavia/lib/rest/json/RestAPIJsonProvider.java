/*
 * Jackson JAX-RS JSON provider whose instances all share one static ObjectMapper, configured once
 * when the class loads. The mapper maps fields only and writes indented output that keeps null
 * fields. It registers custom deserializers so each String in a request body is cleaned by
 * JsonStringXssDeserializer and AbstractMetricRequest values are built by
 * ChartsRequestDeserializer.
 */
package com.alvavia.lib.rest.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.jaxrs.json.JacksonJaxbJsonProvider;
import com.alvavia.lib.rest.v1.devices.statistics.model.request.AbstractMetricRequest;
import com.alvavia.lib.rest.v1.devices.statistics.model.request.ChartsRequestDeserializer;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;

@Provider
@Produces(MediaType.APPLICATION_JSON)
public class RestAPIJsonProvider extends JacksonJaxbJsonProvider {

    private static ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, true);
        mapper.setSerializationInclusion(JsonInclude.Include.ALWAYS);
        mapper.enable(SerializationFeature.INDENT_OUTPUT);
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // This later call overrides the one above, so unknown properties end up ignored.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // add modules/deserializers/extensions
        SimpleModule module = new SimpleModule();
        module.addDeserializer(String.class, new JsonStringXssDeserializer());
        module.addDeserializer(AbstractMetricRequest.class, new ChartsRequestDeserializer());
        mapper.registerModule(module);
    }

    public RestAPIJsonProvider() {
        super();
        // Swaps in the shared configured mapper; without it the default mapper would skip the
        // string cleaning and custom deserializers.
        setMapper(mapper);
    }
}
