/*
 * A Gson adapter for string-keyed property maps. Serialization hands the map straight to the
 * context. Deserialization walks each top-level entry: JSON numbers whose text contains '.' become
 * Float and other numbers become Integer, while every other value goes through the context as
 * Object.
 */
package com.alvavia.lib.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JsonUIPropertiesSerializer implements JsonDeserializer<Map<String,Object>>, JsonSerializer<Map<String,Object>> {

	public JsonElement serializeProperties(Map<String, Object> properties, Type type, JsonSerializationContext context) {
		return context.serialize(properties);
	}

	public Map<String, Object> deserializeProperties(JsonElement props, Type type, JsonDeserializationContext context) {
		Map<String, Object> result = new HashMap<String, Object>();
		// Only top-level entries are checked. getAsJsonObject throws if the input is not a JSON
		// object.
		for (Map.Entry<String, JsonElement> entry : props.getAsJsonObject().entrySet()) {
			JsonElement propertyValue = entry.getValue();
			Object val = parseNumber(propertyValue);
			if (val == null) {
				// Non-numbers, and numbers whose conversion threw, fall back to Gson's generic
				// Object mapping. Numbers nested inside arrays or objects never pass through
				// parseNumber.
				val = context.deserialize(propertyValue, Object.class);
			}
			result.put(entry.getKey(), val);
		}
		return result;
	}

	/**
	 * Example: 3 gives Integer 3, and 2.5 gives Float 2.5f. null means the value is not a number
	 * or its conversion threw.
	 */
	private static Object parseNumber(JsonElement el) {
		if (el.isJsonPrimitive() && ((JsonPrimitive)el).isNumber()) {
			try {
				String temp = el.getAsString();
				if (temp.contains(".")) {
					return el.getAsFloat();
				} else {
					return el.getAsInt();
				}
			} catch(Exception exc) {
			}
		}
		return null;
	}

	@Override
	public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		return deserializeProperties(json, typeOfT, context);
	}

	public JsonElement serialize(Map<String, Object> src, Type typeOfSrc, JsonSerializationContext context) {
		return serializeProperties(src, typeOfSrc, context);
	}

}
