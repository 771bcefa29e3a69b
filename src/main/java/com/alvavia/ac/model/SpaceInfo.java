/*
 * Holds one named space measurement (max, total, free and used, as longs) and serves both heap
 * memory and disk volume figures. The measurement can be reached in two ways: through getters and
 * setters plus a name-based property lookup whose setter does nothing, and through tag-based
 * binary save and load. getPropertyAsText and hasProperty both route through getProperty, so a key
 * added there becomes visible to them as well.
 */
package com.alvavia.ac.model;

import java.util.Comparator;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.Descriptor;
import unnamed.PropertyHolder;

public class SpaceInfo implements PropertyHolder, BinarySerializable {
    public SpaceInfo() {
    }

    private String name;
    /**
     * Units are whatever the caller supplies; for the memory record ServerGeneralInfo stores bytes
     * from Runtime.
     */
    private long totalSpace;
    private long freeSpace;
    private long usedSpace;
    private long maxSpace;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotalSpace() {
        return this.totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
    }

    public long getFreeSpace() {
        return this.freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
    }

    public long getUsedSpace() {
        return this.usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public long getMaxSpace() {
        return this.maxSpace;
    }

    public void setMaxSpace(long maxSpace) {
        this.maxSpace = maxSpace;
    }

    @Override
    public Object getProperty(String name) {
        // Keys are the short names total, free, used, max and name, not the field names. Any other
        // key falls through to null. Longs are returned boxed, and a null key throws
        // NullPointerException from the string switch.
        switch (name) {
            case "name":
                return this.name;
            case "total":
                return this.totalSpace;
            case "free":
                return this.freeSpace;
            case "used":
                return this.usedSpace;
            case "max":
                return this.maxSpace;
        }
        return null;
    }

    @Override
    public String getPropertyAsText(String name) {
        Object prop = getProperty(name);
        // Unknown keys and an unset name give an empty string; numbers go through Long.toString,
        // e.g. 1024 gives "1024".
        return prop != null ? prop.toString() : "";
    }

    @Override
    public boolean hasProperty(String name) {
        // True for every numeric key even when its value is 0, because the boxed Long is non-null.
        // For "name" it is false while the name is unset.
        return getProperty(name) != null;
    }

    @Override
    public String getPropertyIcon(String name) {
        return null;
    }

    @Override
    public void setProperty(String name, Object value) {
    }

    @Override
    public Comparator createComparator(String name) {
        return null;
    }

    @Override
    public Descriptor getDescriptor(String name) {
        return null;
    }

    @Override
    public void saveAsBinary(BinaryCodec out) {
        // Tags 5 to 9; loadFromBinary must read the same tags with matching types.
        out.writeString(this.name, NAME);
        out.writeLong(this.totalSpace, TOTAL_SPACE);
        out.writeLong(this.freeSpace, FREE_SPACE);
        out.writeLong(this.usedSpace, USED_SPACE);
        out.writeLong(this.maxSpace, MAX_SPACE);
    }

    @Override
    public void loadFromBinary(BinaryCodec in) {
        this.name = in.readString(NAME);
        this.totalSpace = in.readLong(TOTAL_SPACE);
        this.freeSpace = in.readLong(FREE_SPACE);
        this.usedSpace = in.readLong(USED_SPACE);
        this.maxSpace = in.readLong(MAX_SPACE);
    }

    @Override
    public String toString() {
        // E.g. "name: memory [max: 100, total: 80, used: 30, free: 50]".
        return "name: " + this.name + " [max: " + this.maxSpace + ", " + "total: " + this.totalSpace + ", " + "used: " + this.usedSpace + ", " + "free: " + this.freeSpace + "]";
    }

    private static final int NAME = 5;
    private static final int TOTAL_SPACE = 6;
    private static final int FREE_SPACE = 7;
    private static final int USED_SPACE = 8;
    private static final int MAX_SPACE = 9;
}
