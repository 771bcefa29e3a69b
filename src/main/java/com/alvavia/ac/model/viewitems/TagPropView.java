/*
 * Property view for a tag made of a field value wrapped in fixed prefix and suffix text. The
 * prefix and suffix are plain string properties that share a BaseDescriptor and are shown as is
 * rather than through a descriptor. They are cleared by reset and persisted after PropView's data.
 * The field list comes from FieldLookup.getOptionsNoDeviceTag().
 */
package com.alvavia.ac.model.viewitems;

import com.google.gson.annotations.Expose;

import unnamed.BaseDescriptor;
import unnamed.BinaryCodec;
import unnamed.Descriptor;
import unnamed.FieldLookup;
import unnamed.ListDescriptor;

public class TagPropView extends PropView {

    @Expose
    public String prefix = "";

    @Expose
    public String suffix = "";

    public static final String PROP_PREFIX = "prefix";
    public static final String PROP_SUFFIX = "suffix";

    private static final Descriptor TAG_PROP_NAME_DESC = new ListDescriptor(FieldLookup.getOptionsNoDeviceTag(),
            PROP_NAME);

    public TagPropView() {
        super();
    }

    @Override
    protected Descriptor getNameDescriptor() {
        // Picked up by PropView.getDescriptor for "name", so the tag list replaces NAME_DESC.
        return TAG_PROP_NAME_DESC;
    }

    /**
     * propExpression is derived from name, interface and period only, so assigning prefix and
     * suffix after it leaves it valid.
     */
    public TagPropView(String prefix, String name, String iface, String avgPeriod, String suffix) {
        super(name, iface, avgPeriod);
        updateExpression();
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public void reset() {
        // super.reset first restores name, interface and period and recomputes propExpression;
        // then the wrappers are cleared.
        super.reset();
        this.prefix = "";
        this.suffix = "";
    }

    @Override
    public String getTypeName() {
        return super.getTypeName();
    }

    
    
    @Override
    public Object getProperty(String propType) {
        if (propType.equals(PROP_PREFIX))
            return prefix;
        else if (propType.equals(PROP_SUFFIX))
            return suffix;
        else
            return super.getProperty(propType);
    }

    @Override
    public String getPropertyAsText(String propType) {
        // Returned directly, bypassing PropView's descriptor-based rendering.
        if (propType.equals(PROP_PREFIX))
            return prefix;
        else if (propType.equals(PROP_SUFFIX))
            return suffix;
        else
            return super.getPropertyAsText(propType);
    }

    @Override
    public void setProperty(String propType, Object value) {
        if (propType.equals(PROP_PREFIX)) {
            // value must be a String. Prefix and suffix do not enter propExpression, so no
            // recompute is needed.
            this.prefix = (String) value;
        }
        else if (propType.equals(PROP_SUFFIX)) {
            this.suffix = (String) value;
        }
        else {
            super.setProperty(propType, value);
        }
    }

    private BaseDescriptor propertyDescriptor = new BaseDescriptor();

    @Override
    public Descriptor getDescriptor(String propType) {
        if (propType.equals(PROP_PREFIX) || propType.equals(PROP_SUFFIX)) {
            return propertyDescriptor;
        }
        else {
            return super.getDescriptor(propType);
        }
    }

    @Override
    public boolean hasProperty(String propType) {
        if (propType.equals(PROP_PREFIX) || propType.equals(PROP_SUFFIX)) {
            return true;
        }
        else {
            return super.hasProperty(propType);
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec s) {
        super.saveAsBinary(s);
        // Uses 20 and 21 after PropView's 10 to 15; loadFromBinary reads them back in the same
        // order.
        s.writeString(prefix, 20);
        s.writeString(suffix, 21);
    }

    @Override
    public void loadFromBinary(BinaryCodec s) {
        super.loadFromBinary(s);
        prefix = s.readString(20);
        suffix = s.readString(21);
    }
}
