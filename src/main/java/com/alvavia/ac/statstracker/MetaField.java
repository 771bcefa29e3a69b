/*
 * Describes one kind of monitored field: its numeric kind, byte size, name, description, units
 * formatter, prototype device value, averaging flag and which network interfaces it applies to. Of
 * these fields, only kind carries @Expose.
 */
package com.alvavia.ac.statstracker;

import com.google.gson.annotations.Expose;

import unnamed.DeviceProperty;
import unnamed.UnitFormatter;

public class MetaField {
    @Expose
    public int kind;
    public int sizeBytes;
    public boolean supportsAveraging = false;
    public String name;
    public String description;
    public DeviceProperty monitoredValuePrototype;
    public UnitFormatter units;

    public static final int NETWORK_INTERFACES_NONE = 0;
    public static final int NETWORK_INTERFACES_ALL = 1;
    public static final int NETWORK_INTERFACES_WIRELESS = 2;
    public static final int NETWORK_INTERFACES_ETHERNET = 3;

    /**
     * Expected to hold one of the NETWORK_INTERFACES_* values; the setter does not check the
     * range.
     */
    private int applicableNetworkInterfaces;

    public MetaField() {
    }

    public MetaField(int kind, int sizeBytes, String name, String description, UnitFormatter units) {
        this.kind = kind;
        this.sizeBytes = sizeBytes;
        this.name = name;
        this.description = description;
        this.units = units;
    }

    /**
     * Only kinds 12 and 13 count as counter kinds.
     */
    public boolean isCounterKind() {
        return kind == 12 || kind == 13;
    }

    public int getApplicableNetworkInterfaces() {
        return this.applicableNetworkInterfaces;
    }

    public void setApplicableNetworkInterfaces(int networkInterfaces) {
        this.applicableNetworkInterfaces = networkInterfaces;
    }

    /**
     * Any value other than NONE counts, including values outside the four constants.
     */
    public boolean hasApplicableNetworkInterfaces() {
        return this.applicableNetworkInterfaces != NETWORK_INTERFACES_NONE;
    }

    @Override
    public String toString() {
        return "MetaField [name=" + name + ", metaFieldId=" + kind + ", sizeBytes=" + sizeBytes + ", applicableNetworkInterfaces="
                + applicableNetworkInterfaces + ", description=" + description + "]";
    }
}
