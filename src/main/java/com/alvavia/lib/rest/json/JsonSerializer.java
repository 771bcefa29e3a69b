/*
 * Contract for turning objects into JSON strings and back by class.
 */
package com.alvavia.lib.rest.json;

public interface JsonSerializer {

    String toJson(Object object);

    <T> T fromJson(String json, Class<T> classOfT);
}
