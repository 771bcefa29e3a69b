/*
 * Jackson deserializer for String values that runs each incoming string through Jsoup with an
 * empty tag whitelist, unless the JSON field name is in a fixed list of password-like and
 * expression fields. The list is a static field filled on the first isWhitelisted call and shared
 * by all instances.
 */
package com.alvavia.lib.rest.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

public class JsonStringXssDeserializer extends JsonDeserializer<String> {

    @Override
    public String deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        String value = jp.getText();
        String fieldName = jp.getCurrentName();
        if (isWhitelisted(fieldName)) {
            return value;
        } else {
            return stripXSS(value);
        }
    }

    // This method strips JavaScript code from String inputs
    public static String stripXSS(String value) {
        if (value != null) {
            // Null characters are removed first; Whitelist.none() keeps text but drops every tag
            // and escapes characters like & as entities, so <b>hi</b> becomes hi.
            value = Jsoup.clean(value.replaceAll("\0", ""), Whitelist.none());
        }
        return value;
    }


    private static List<String> whitelist = new ArrayList<>();

    public static boolean isWhitelisted(String name) {
        // Filled only while empty; the match is exact and case-sensitive, so values of listed
        // fields keep characters the cleaner would change.
        if(whitelist.isEmpty()) {
            whitelist.add("password");
            whitelist.add("adminPassword");
            whitelist.add("readOnlyUserPassword");
            whitelist.add("sshPassword");
            whitelist.add("currentPassword");
            whitelist.add("currentPassword");
            whitelist.add("security:wpa_password");
            whitelist.add("dyndns:password");
            whitelist.add("admin:password");
            whitelist.add("readonly_user:password");

            whitelist.add("expression");
        }
        return whitelist.contains(name);
    }
}
