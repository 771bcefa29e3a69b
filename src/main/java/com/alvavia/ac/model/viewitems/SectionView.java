/*
 * Item view for a section heading whose only property is its name. It reports just "name" as
 * present, hands out one shared BaseDescriptor for every property, and persists the name after
 * ItemView's data.
 */
package com.alvavia.ac.model.viewitems;

import com.google.gson.annotations.Expose;

import unnamed.BaseDescriptor;
import unnamed.BinaryCodec;
import unnamed.Descriptor;

public class SectionView extends ItemView {

    @Expose
    public String sectionName = "Section";

    @Override
    public String getTypeName() {
        return "Section";
    }

    @Override
    public Object getProperty(String propType) {
        if (propType.equals("name")) {
            return sectionName;
        }
        else {
            // Any other name yields null, which ItemView's getPropertyAsText shows as an empty
            // string.
            return null;
        }
    }

    @Override
    public boolean hasProperty(String propType) {
        return propType.equals("name");
    }

    @Override
    public void setProperty(String propType, Object value) {
        // The name property sets sectionName; other properties are delegated to ItemView.
        if (propType.equals("name")) {
            sectionName = (String) value;
        }
        else {
            super.setProperty(propType, value);
        }
    }

    /**
     * One instance per section, returned by getDescriptor whatever the property name.
     */
    private BaseDescriptor propertyDescriptor = new BaseDescriptor();

    @Override
    public Descriptor getDescriptor(String propType) {
        return propertyDescriptor;
    }

    public void saveAsBinary(BinaryCodec s) {
        super.saveAsBinary(s);
        // loadFromBinary reads this back with the same 10.
        s.writeString(sectionName, 10);
    }

    public void loadFromBinary(BinaryCodec s) {
        super.loadFromBinary(s);
        sectionName = s.readString(10);
    }

    @Override
    public String getDisplayName() {
        return null;
    }
}
