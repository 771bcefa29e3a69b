/*
 * Maps policy JSON to a concrete policy class chosen by the policy's name, and writes policies by
 * their runtime class. Deserialization reads the "name" member and looks up the registry entry
 * with that name. Gson then fills a new instance of that entry's class from the same JSON, so the
 * registry entry only supplies the class.
 */
package com.alvavia.lib.rest.v1.policy.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import unnamed.DataRemovalPolicy;
import unnamed.RemovalPolicyRegistry;

public class RemovalPolicyJsonDeserializer implements JsonDeserializer<DataRemovalPolicy>, JsonSerializer<DataRemovalPolicy> {

    @Override
    public DataRemovalPolicy deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        JsonElement nameElem = jsonObj.get("name");
        // A missing name, or one that is an object or array, fails with "Unrecognized policy
        // format."; a name the registry lacks fails with that name in the message.
        if (nameElem != null && nameElem.isJsonPrimitive()) {
            RemovalPolicyRegistry registry = RemovalPolicyRegistry.getInstance();
            String policyName = nameElem.getAsString();
            DataRemovalPolicy obj = registry.getPolicy(policyName);
            if (obj != null) {
                return context.deserialize(jsonElement, obj.getClass());
            } else
                throw new JsonParseException("Unrecognized policy name " + policyName);
        } else {
            throw new JsonParseException("Unrecognized policy format.");
        }
    }

    @Override
    public JsonElement serialize(DataRemovalPolicy policy, Type type, JsonSerializationContext context) {
        // context.serialize(policy) uses the object's runtime class, so fields of the concrete
        // policy are written, not only those of DataRemovalPolicy.
        return context.serialize(policy);
    }

}
