/*
 * Works like the latency wrapper, but for rate and size fields shown in Mbps. The divisor comes
 * from the field's "Mbps" range and defaults to 1, and the quotient keeps its fraction.
 */
package com.alvavia.lib.rest.v1.devices.fields;

import com.alvavia.ac.statstracker.TaggedField;

import unnamed.SubUnit;

public class MbpsFieldWrapper extends TaggedFieldWrapper {
    private float divisor = 1;

    public MbpsFieldWrapper(TaggedField taggedField) {
        this(taggedField, taggedField.name);
    }

    public MbpsFieldWrapper(TaggedField taggedField, String metricName) {
        super(taggedField, metricName);
        SubUnit subUnit = taggedField.units.rangeForUnit("Mbps");
        if (subUnit != null) {
            divisor = subUnit.divisor;
        }
    }

    @Override
    public float convertValue(float value) {
        // Nothing is truncated here, so 2500 with a divisor of 1000 gives 2.5.
        return value / divisor;
    }

    @Override
    public String getUnits() {
        return "Mbps";
    }

    @Override
    public MbpsFieldWrapper clone() {
        MbpsFieldWrapper cloned = (MbpsFieldWrapper) super.clone();
        cloned.divisor = this.divisor;
        return cloned;
    }
}
