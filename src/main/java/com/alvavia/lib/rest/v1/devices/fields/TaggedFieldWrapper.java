/*
 * Pairs a tagged field with a display name, which defaults to the field's own name and can be
 * changed with setName. The base class passes values through unchanged and reports the name of the
 * field's first unit range. Subclasses override both methods to rescale values and report their
 * own unit.
 */
package com.alvavia.lib.rest.v1.devices.fields;

import com.alvavia.ac.statstracker.TaggedField;

public class TaggedFieldWrapper implements Cloneable {
    protected TaggedField taggedField;
    private String metricName;
    
    public TaggedFieldWrapper(TaggedField taggedField) {
        this(taggedField, taggedField.name);
    }

    public TaggedFieldWrapper(TaggedField taggedField, String metricName) {
        this.taggedField = taggedField;
        this.metricName = metricName;
    }
    
    public float convertValue(float value) {
        return value;
    }

    public String getName() {
        return metricName;
    }

    public void setName(String name) {
        metricName = name;
    }

    public String getUnits() {
        return taggedField.units.firstRange().name;
    }

    public TaggedField getTaggedField() {
        return taggedField;
    }
    
    @Override
    public TaggedFieldWrapper clone() {
        TaggedFieldWrapper ret = null;
        try {
            // Object.clone makes a shallow copy, so the copy shares the same TaggedField; only the
            // name can then change independently.
            ret = (TaggedFieldWrapper)super.clone();
            ret.taggedField = taggedField;
            ret.metricName = metricName;
        } catch (CloneNotSupportedException e) {
           // never happens
        }
        return ret;
    }
}
