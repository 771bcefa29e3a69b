package com.alvavia.lib.rest.v1.devices.fields;

import com.alvavia.ac.backend.AirServerLauncher;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.HashMap;
import java.util.Map;

import unnamed.FieldLookup;
import unnamed.MillisecondsUnit;
import unnamed.UnitFormatter;

public class FieldWrapperFactory {
    private static FieldWrapperFactory instance;
    /**
     * The cache is static and shared by all callers; one wrapper instance is handed out per field
     * and suffix, so callers who rename it should clone it first. A wrapper is made anew once its
     * tagged field is no longer the server's (after a restart, or a database restore).
     */
    private static Map<String, TaggedFieldWrapper> wrappersMap = new HashMap<>();
    
    private FieldWrapperFactory() {
    }
    
    public synchronized static FieldWrapperFactory getInstance() {
        if (instance == null) {
            instance = new FieldWrapperFactory();
        }
        return instance;
    }
    
    public synchronized TaggedFieldWrapper getWrapper(int fieldId, String suffix) {
        // The key is the id and the suffix joined by a separator that cannot occur in the id.
        String keyString = ""+fieldId + ":" + ((suffix == null)?"":suffix);
        TaggedFieldWrapper wrapper = wrappersMap.get(keyString);
        if (wrapper == null || FieldLookup.getTaggedField(wrapper.getTaggedField().id) != wrapper.getTaggedField()) {
            // Assumes the server resolves the field; a null result throws NullPointerException at
            // field.units.
            TaggedField field = AirServerLauncher.getServer().createTaggedField(fieldId, suffix);
            // The unit formatters are compared by identity, so only these exact instances pick a
            // specialised wrapper.
            if (field.units == MillisecondsUnit.INSTANCE) {
                wrapper = new LatencyFieldWrapper(field);
            } else if (field.units == UnitFormatter.RATE_FORMAT || 
                       field.units == UnitFormatter.RATE_LIMIT_FORMAT ||
                       field.units == UnitFormatter.SIZE_FORMAT) {
                wrapper = new MbpsFieldWrapper(field);
            } else {
                wrapper = new TaggedFieldWrapper(field);
            }
            wrappersMap.put(keyString, wrapper);
        }
        
        return wrapper;
    }
}
