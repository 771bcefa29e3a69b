/*
 * Root of the view items, with defaults that report every property as present, offer no
 * descriptors or comparators and persist nothing. Subclasses override these per property name.
 */
package com.alvavia.ac.model.viewitems;

import java.util.Comparator;

import unnamed.BinaryCodec;
import unnamed.BinarySerializable;
import unnamed.Descriptor;
import unnamed.PropertyHolder;

public abstract class ItemView implements PropertyHolder, BinarySerializable {

    public abstract String getDisplayName();

    public void reset() {
    }

    public boolean isSection() {
        return false;
    }

    public String getTypeName() {
        return "generic item";
    }


    public void saveAsBinary(BinaryCodec bc) {
    }


    public void loadFromBinary(BinaryCodec bc) {
    }

    /**
     * A null property value becomes the empty string.
     */
    public String getPropertyAsText(String propType) {
        Object value = getProperty(propType);
        return value != null ? value.toString() : "";
    }

    public String getPropertyIcon(String propType) {
        return null;
    }

    public void setProperty(String propType, Object value) {
    }

    /**
     * True for any name, so subclasses narrow it; SectionView, for one, accepts only "name".
     */
    public boolean hasProperty(String propType) {
        return true;
    }

    /**
     * null means no comparator is offered for that property.
     */
    public Comparator createComparator(String propName) {
        return null;
    }

    public Descriptor getDescriptor(String propName) {
        return null;
    }

    public ItemView copy() {
        return BinaryCodec.deepCopy(this);
    }

}
