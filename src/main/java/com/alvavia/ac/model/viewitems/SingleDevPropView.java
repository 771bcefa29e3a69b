/*
 * Property view for a single device that can be marked as a plain field or as a section heading.
 * The choice is the "viewType" property, reported through isSection, given its own list
 * descriptor, and persisted after PropView's data. The name list comes from
 * FieldLookup.getOptionsWithNone().
 */
package com.alvavia.ac.model.viewitems;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.Descriptor;
import unnamed.FieldLookup;
import unnamed.ListDescriptor;

public class SingleDevPropView extends PropView {

    public SingleDevPropView() {
        super();
    }

    public static final String PROP_VIEWTYPE = "viewType";

    public static final int TYPE_FIELD = 0;
    public static final int TYPE_SECTION = 1;

    public static final Descriptor DESC_VIEWTYPE = new ListDescriptor(new String[] {
        "Field", "Section"
    }, new Object[] {
        TYPE_FIELD, TYPE_SECTION
    }, PROP_VIEWTYPE);


    /**
     * Applies the same fallbacks as PropView's three-argument constructor itself, then derives
     * propExpression once all fields are set.
     */
    public SingleDevPropView(String name, String iface, String avgPeriod, String customName, final int viewType) {
        this.propName = name;
        this.iface = iface != null ? iface : "ath0";
        this.avgPeriod = avgPeriod != null ? avgPeriod : "current";
        this.viewType = viewType;
        this.customName = customName;
        updateExpression();
    }
    @Override
    public boolean hasProperty(String propType) {
        if (propType.equals(PROP_VIEWTYPE))
            return true;
        else
            return super.hasProperty(propType);
    }

    @Override
    public Object getProperty(String propType) {
        if (propType.equals(PROP_VIEWTYPE))
            return viewType;
        else
            return super.getProperty(propType);
    }

    @Override
    public void setProperty(String propType, Object value) {
        // value must be a non-null Integer. This branch skips updateExpression, which does not
        // depend on viewType.
        if (propType.equals(PROP_VIEWTYPE))
            this.viewType = (Integer) value;
        else
            super.setProperty(propType, value);
    }

    @Override
    public String getPropertyAsText(String propType) {
        if (propType.equals(PROP_VIEWTYPE))
            return viewType == TYPE_FIELD ? "Field" : "Section";
        else
            return super.getPropertyAsText(propType);
    }

    private static final Descriptor DEV_PROP_NAME_DESC = new ListDescriptor(FieldLookup.getOptionsWithNone(), PROP_NAME);

    @Override
    public Descriptor getDescriptor(String propType) {
        // Handles "name" directly, bypassing getNameDescriptor.
        if (propType.equals(PROP_VIEWTYPE))
            return DESC_VIEWTYPE;
        else if (propType.equals(PROP_NAME))
            return DEV_PROP_NAME_DESC;
        else
            return super.getDescriptor(propType);
    }

    /**
     * TYPE_FIELD (0) or TYPE_SECTION (1); defaults to 0.
     */
    @Expose
    protected int viewType;

    public void saveAsBinary(BinaryCodec s) {
        super.saveAsBinary(s);
        // Uses 30 after PropView's 10 to 15; MultiDevSummPropView adds 40 after it.
        s.writeInt(viewType, 30);
    }

    public void loadFromBinary(BinaryCodec s) {
        super.loadFromBinary(s);
        viewType = s.readInt(30);
    }

    @Override
    public boolean isSection() {
        return this.viewType == TYPE_SECTION;
    }
}
