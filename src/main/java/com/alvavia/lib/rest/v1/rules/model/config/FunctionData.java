/*
 * Turns a function signature string into a name plus typed parameter descriptions.
 * parseDeclaration splits the signature, getTypeName maps each parameter type to int, string or
 * enum, and getTypeValues supplies allowed values for the enum types it knows.
 */
package com.alvavia.lib.rest.v1.rules.model.config;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FieldLookup;
import unnamed.NameValuePair;
import unnamed.UnitFormatter;

public class FunctionData implements DataObject {

    @Expose
    public String name;
    @Expose
    public List<ParamsData> parameters = new ArrayList<>();

    FunctionData(String declaration) {
        parseDeclaration(declaration);
    }

    private void parseDeclaration(String declaration) {
        // The character class splits on '(', '|', ',' and ')'. For "max(int a, int b)" the tokens
        // are "max", "int a" and " int b", and split drops the trailing empty token.
        String[] tokens = declaration.split("[(|,)]");
        name = tokens[0];
        for (int i = 1; i < tokens.length; ++i) {
            if (!tokens[i].isEmpty()) {
                String[] rawParameters = tokens[i].trim().split("\\s+");
                ParamsData paramsData = new ParamsData();
                parameters.add(paramsData);
                // "int a" trims and splits to ["int", "a"], giving name and label "a" and type
                // "int". Any other word count keeps the whole untrimmed token as the name, with no
                // type.
                if (rawParameters.length == 2) {
                    paramsData.name = rawParameters[1];
                    paramsData.label = paramsData.name;

                    String typeTokenValue = rawParameters[0];
                    paramsData.type = getTypeName(typeTokenValue);
                    paramsData.values = getTypeValues(typeTokenValue);
                } else {
                    paramsData.name = tokens[i];
                }

            }
        }
    }

    /**
     * Any type other than the two handled returns null, leaving values unset. "UptimeProperties"
     * keeps the lookup options whose units are the duration formatter instance, compared by
     * reference, keyed by option value and labelled by option name.
     */
    private static Map<Object, String> getTypeValues(String typeTokenValue) {
        switch (typeTokenValue) {
            case "UptimeProperties":
                Map<Object, String> map = new HashMap<>();
                for (NameValuePair param : FieldLookup.getOptions()) {
                    if (FieldLookup.getMetaByName((String) param.getValue()).units == UnitFormatter.DURATION_FORMAT)
                        map.put(param.getValue(), param.getName());
                }
                return map;
            case "DeviceStatus":
                Map<Object, String> statusMap = new HashMap<>();
                for (int i = 0; i != Device.STATUS_NAMES.length; ++i) {
                    // Status indices 4 and 5 are left out, and -1 is added below, labelled "any".
                    if (i != 5 && i != 4)
                        statusMap.put(i, Device.STATUS_NAMES[i]);
                }
                statusMap.put(-1, "any");
                return statusMap;
        }
        return null;
    }

    private static String getTypeName(String typeTokenValue) {
        // Matching ignores case but returns the original spelling, so "INT" stays "INT"; every
        // other type becomes "enum".
        switch (typeTokenValue.toLowerCase()) {
            case "int": case "string":
                return typeTokenValue;
            default:
                return "enum";
        }
    }

    class ParamsData implements DataObject {
        @Expose
        public String name;
        @Expose
        public String label;
        @Expose
        public Map<Object, String> values;
        @Expose
        public String type;
    }
}
