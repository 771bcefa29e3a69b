package com.alvavia.lib.rest.v1.metricsets.model;

import com.alvavia.lib.rest.DataObject;

/**
 * A chart color as the REST API shows it. Two colors are equal when their ids are.
 */
public class Color implements DataObject {
    public int colorId;
    public String name;

    public Color() {
    }

    public Color(int colorId, String name) {
        this.colorId = colorId;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Color && colorId == ((Color) obj).colorId;
    }

    @Override
    public int hashCode() {
        return colorId;
    }
}
