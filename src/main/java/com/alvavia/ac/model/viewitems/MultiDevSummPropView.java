/*
 * Single-device property view extended with an operation that marks the value as averaged or
 * summed across devices. The operation is exposed as the "operation" property with its own list
 * descriptor. It prefixes the default label and is persisted after SingleDevPropView's data.
 */
package com.alvavia.ac.model.viewitems;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.Descriptor;
import unnamed.FieldLookup;
import unnamed.ListDescriptor;

public class MultiDevSummPropView extends SingleDevPropView {

    public static final int OP_AVERAGED = 0;
    public static final int OP_SUMMED = 1;

    public static String PROP_OP = "operation";

    /**
     * Labels and values line up by index: "averaged" maps to OP_AVERAGED (0) and "summed" to
     * OP_SUMMED (1).
     */
    private static final Descriptor OP_DESC = new ListDescriptor(new String[]{
            "averaged", "summed"
    }, new Object[]{OP_AVERAGED, OP_SUMMED}, PROP_OP);

    /**
     * Replaces SingleDevPropView's name list for the "name" property, built from
     * FieldLookup.getOptionsWithCount().
     */
    private static final Descriptor MULTI_DEV_PROP_NAME_DESC = new ListDescriptor(
            FieldLookup.getOptionsWithCount(), "name");

    public MultiDevSummPropView() {
        super();
    }

    public MultiDevSummPropView(String name, String iface, String avgPeriod, int operation, String customName, int type) {
        super(name, iface, avgPeriod, customName, type);
        this.operation = operation;
    }

    @Override
    public Object getProperty(String propType) {
        if (propType.equals(PROP_OP)) {
            return operation;
        }
        else {
            return super.getProperty(propType);
        }
    }

    @Override
    public void setProperty(String propType, Object value) {
        if (propType.equals(PROP_OP)) {
            // value must be a non-null Integer. Unlike PropView.setProperty, this branch does not
            // recompute propExpression, which does not include the operation anyway.
            operation = (Integer) value;
        }
        else {
            super.setProperty(propType, value);
        }
    }

    @Override
    public boolean hasProperty(String propType) {
        if (propType.equals(PROP_OP)) {
            return true;
        }
        return super.hasProperty(propType);
    }

    @Override
    public Descriptor getDescriptor(String propType) {
        if (propType.equals(PROP_OP)) {
            return OP_DESC;
        }
        else if (propType.equals(PROP_NAME)) {
            return MULTI_DEV_PROP_NAME_DESC;
        }
        else {
            return super.getDescriptor(propType);
        }
    }

    @Expose
    private int operation;

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void saveAsBinary(BinaryCodec s) {
        super.saveAsBinary(s);
        // Read back with the same 40 in loadFromBinary.
        s.writeInt(operation, 40);
    }

    @Override
    public String getLabel() {
        // A non-empty customName wins. Otherwise any operation other than OP_SUMMED reads as
        // averaged; for example, operation 1 with description "X @L~current" gives "sum. X
        // @L~current".
        if (!customName.isEmpty()) {
            return customName;
        }
        else {
            return (operation == OP_SUMMED ? "sum. " : "avg. ") + formatDescription(true);
        }
    }

    public void loadFromBinary(BinaryCodec s) {
        super.loadFromBinary(s);
        operation = s.readInt(40);
    }
}
