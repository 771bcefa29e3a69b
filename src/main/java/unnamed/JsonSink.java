/*
 * Receives lists of JSON objects through write and flush calls.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.util.List;

public interface JsonSink {
    int BATCH_SIZE = 250;

    void writeJson(List<JsonObject> jsonData);

    void flushJson(List<JsonObject> jsonData);
}
