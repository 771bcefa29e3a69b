/*
 * A Gson adapter that stores each value's runtime class name beside it, so that fields declared as
 * a supertype come back as the right subclass. serialize wraps the value in an ElementWrapper.
 * deserialize reads "type", loads that class, checks that it fits the declared type and then
 * deserializes "element" as that class. Any failure, including a missing key or an unknown class,
 * becomes a DataAccessException that carries only the message.
 */
package com.alvavia.lib.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import unnamed.DataAccessException;

public class JsonElementAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {

	private static final String TYPE_KEY = "type";
	private static final String ELEMENT_KEY = "element";

	public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {

		return context.serialize(new ElementWrapper(this, src));
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

		String typeName = ((JsonPrimitive) json.getAsJsonObject().get(TYPE_KEY)).getAsString();
		try {
			// Passing false loads the class without running its static initializers.
			Class<?> valueClass = Class.forName(typeName, false, JsonElementAdapter.class.getClassLoader());
			Class<?> declaredClass = TypeToken.get(typeOfT).getRawType();
			// Declared primitive types skip the check, since a stored name such as
			// java.lang.Integer is not assignable to int.
			if (!declaredClass.isPrimitive() && !declaredClass.isAssignableFrom(valueClass)) {
				throw new DataAccessException("Type " + typeName + " is not assignable to " + declaredClass.getName());
			}
			return context.deserialize(json.getAsJsonObject().get(ELEMENT_KEY), valueClass);
		} catch (Exception e) {
			throw new DataAccessException(e.getMessage());
		}

	}

}
