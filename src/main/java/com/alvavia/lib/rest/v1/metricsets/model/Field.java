/*
 * Turns a field set field into a response model: id, kind, interface and color index are copied,
 * and a wrapper looked up by kind and interface supplies the units and, when no custom name is
 * set, the display name.
 */
package com.alvavia.lib.rest.v1.metricsets.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.alvavia.ac.statstracker.FieldSet.FieldSetField;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.devices.fields.FieldWrapperFactory;
import com.alvavia.lib.rest.v1.devices.fields.TaggedFieldWrapper;

import unnamed.ChartColors;

/**
 * Model for field set field
 */
public class Field implements DataObject {
    public String units;
    public String name;
    public String iface;
    public Color color;
    @JsonIgnore
    public int fieldId;
    public int fieldKind;

    public Field() {
    }

    public Field(FieldSetField field) {
        fieldId = field.fieldId;
        fieldKind = field.fieldKind;
        iface = field.iface;
        // The color index must be a valid position in COLOR_NAMES, or the array access throws.
        color = new Color(field.color, ChartColors.COLOR_NAMES[field.color]);

        TaggedFieldWrapper taggedFieldWrapper = FieldWrapperFactory.getInstance().getWrapper(fieldKind, iface);
        name = field.customName == null ? taggedFieldWrapper.getTaggedField().description : field.customName;
        units = taggedFieldWrapper.getUnits();
    }
}
