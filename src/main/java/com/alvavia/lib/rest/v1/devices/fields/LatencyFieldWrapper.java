/*
 * Wraps a field whose values are shown in milliseconds. The constructor takes its divisor from the
 * field's "ms" range and keeps 1 when there is none, and convertValue divides by that divisor and
 * drops the fraction.
 */
package com.alvavia.lib.rest.v1.devices.fields;

import com.alvavia.ac.statstracker.TaggedField;

import unnamed.SubUnit;

public class LatencyFieldWrapper extends TaggedFieldWrapper {
    private float divisor = 1;

    public LatencyFieldWrapper(TaggedField taggedField) {
        this(taggedField, taggedField.name);
    }

    public LatencyFieldWrapper(TaggedField taggedField, String metricName) {
        super(taggedField, metricName);
        SubUnit subUnit = taggedField.units.rangeForUnit("ms");
        if (subUnit != null) {
            divisor = subUnit.divisor;
        }
    }

    @Override
    public float convertValue(float value) {
        // The int cast truncates toward zero, so 2500 with a divisor of 1000 gives 2, not 2.5.
        return (int) (value / divisor);
    }

    @Override
    public String getUnits() {
        return "ms";
    }

    @Override
    public LatencyFieldWrapper clone() {
        LatencyFieldWrapper cloned = (LatencyFieldWrapper) super.clone();
        cloned.divisor = this.divisor;
        return cloned;
    }
}
