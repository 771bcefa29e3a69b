package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the data of a version 1 heartbeat, a JSON object, into the flat key/value map that the
 * heartbeat handling and the field extractors read. Members of nested objects are added under their
 * own names; arrays and nulls are skipped. Malformed data throws.
 */
public class HeartbeatDataParser {

    public static Map<String, String> parse(byte[] payload) {
        JsonObject root = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, String> args = new HashMap<>();
        addMembers(root, args);
        return args;
    }

    private static void addMembers(JsonObject object, Map<String, String> args) {
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            JsonElement value = member.getValue();
            if (value.isJsonPrimitive()) {
                args.put(member.getKey(), value.getAsString());
            } else if (value.isJsonObject()) {
                addMembers(value.getAsJsonObject(), args);
            }
        }
    }
}
