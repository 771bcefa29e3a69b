/*
 * Wraps a list of field set models and a count; the list starts empty and the count at zero.
 */
package com.alvavia.lib.rest.v1.metricsets.model;

import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for field set list
 */
public class FieldSetList implements DataObject {
    public List<FieldSetData> results;
    public int count;

    public FieldSetList() {
        results = new ArrayList<>();
    }
}
