/*
 * Converts a field set into a response model holding its id, its name, the text of its "details"
 * property as the description, and one Field per field set field, built in the order getFields
 * streams them.
 */
package com.alvavia.lib.rest.v1.metricsets.model;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Model for field set
 */
public class FieldSetData implements DataObject {
    public int id;
    public String name;
    public String description;
    public List<Field> fields;

    public FieldSetData() {
        fields = new ArrayList<>();
    }

    public FieldSetData(FieldSet fieldSet) {
        super();
        fields = new ArrayList<>();

        id = fieldSet.id;
        name = fieldSet.getName();
        description = fieldSet.getPropertyAsText("details");
        fields.addAll(fieldSet.getFields().stream().map(Field::new).collect(Collectors.toList()));
    }
}
