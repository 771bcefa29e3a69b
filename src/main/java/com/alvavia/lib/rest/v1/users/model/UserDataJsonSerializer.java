/*
 * Converts UserData to and from JSON with Gson and treats webProperties specially. Inside UserData
 * it is JSON source text, while in the JSON document it is a nested JSON value. Deserializing
 * takes that value out as text, strips it for XSS and binds the remaining fields. Serializing
 * parses the text back into a tree.
 */
package com.alvavia.lib.rest.v1.users.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.alvavia.lib.rest.json.JsonStringXssDeserializer;

import java.lang.reflect.Type;

public class UserDataJsonSerializer implements JsonDeserializer<UserData>,
		JsonSerializer<UserData>
{
	private JsonParser	parser	= new JsonParser();
	private Gson gson	= new Gson();

	@Override
	public UserData deserialize(JsonElement element, Type type, JsonDeserializationContext context)
	{
		JsonElement webProperties = element.getAsJsonObject().get("webProperties");
		// When the request has no webProperties, the stored value is the empty object text {}.
		String propertiesValue = "{}";

		if (webProperties != null)
		{
			// toString gives the element's JSON source, so an object value such as {"a":1} is kept
			// as that text, not as a Java structure.
			propertiesValue = JsonStringXssDeserializer.stripXSS(webProperties.toString());
			// Removed so Gson does not try to bind an object or array into the String field.
			element.getAsJsonObject().remove("webProperties");
		}		
		
		UserData userData = gson.fromJson(element, UserData.class);
		
		userData.webProperties = propertiesValue;
		return userData;
	}

	/*
	 * webProperties is held as a JSON string; it is written out as a parsed JSON element
	 */
	@Override
	public JsonElement serialize(UserData userData, Type type, JsonSerializationContext context)
	{
		String propertiesValue = (userData.webProperties != null) && !userData.webProperties.isEmpty() ? userData.webProperties : "{}";
		// Blanked before conversion so the raw text is not emitted; the passed-in UserData keeps
		// the empty string afterwards.
		userData.webProperties = "";
		JsonElement element = gson.toJsonTree(userData);
		// Replaces the blank string with the parsed tree, so clients see a JSON object rather than
		// quoted text.
		element.getAsJsonObject().add("webProperties", parser.parse(propertiesValue));

		return element;
	}
}
