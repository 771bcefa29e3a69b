/*
 * JAX-RS feature that registers RestAPIJsonProvider as both message body reader and writer, so
 * enabling it makes that provider handle JSON bodies.
 */
package com.alvavia.lib.rest.json;

import javax.ws.rs.core.Feature;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;

/**
 * Class provides json formatting for rest api
 */
public class RestAPIFeature implements Feature {

    @Override
    public boolean configure(FeatureContext context) {
        context.register(RestAPIJsonProvider.class, MessageBodyReader.class, MessageBodyWriter.class);
        // Returning true reports the feature as enabled.
        return true;
    }
}
