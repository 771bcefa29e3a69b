/*
 * Property view that also says how the value is laid out: in line, or on a new line justified
 * left, centred or right. The layout is the "spanType" property, offered through a four-entry list
 * descriptor and persisted after PropView's data.
 */
package com.alvavia.ac.model.viewitems;

import com.google.gson.annotations.Expose;

import unnamed.BinaryCodec;
import unnamed.Descriptor;
import unnamed.ListDescriptor;

public class PropSpanView extends PropView {

    public PropSpanView() {
        super();
    }

    public static final String PROP_SPAN_TYPE = "spanType";

    public static final int TYPE_INLINE = 0;
    public static final int TYPE_NEW_LINE_LEFT = 1;
    public static final int TYPE_NEW_LINE_CENTERED = 2;
    public static final int TYPE_NEW_LINE_RIGHT = 3;

    /**
     * Indexed by spanType, so the labels must stay in the order of the TYPE_ constants 0 to 3.
     */
    private static final String[] SPAN_TYPE_LABELS = new String[] {
        "In-line",
        "New Line (left-justified)",
        "New Line (centered)",
        "New Line (right-justified)"
    };
    /**
     * Paired by position with SPAN_TYPE_LABELS in DESC_SPAN_TYPE.
     */
    private static final Object[] SPAN_TYPE_INDEXES = new Object[] {
        TYPE_INLINE, TYPE_NEW_LINE_LEFT, TYPE_NEW_LINE_CENTERED, TYPE_NEW_LINE_RIGHT
    };

    public static final Descriptor DESC_SPAN_TYPE = new ListDescriptor(SPAN_TYPE_LABELS, SPAN_TYPE_INDEXES, PROP_SPAN_TYPE);

    public PropSpanView(final String name, final String iface, final String avgPeriod, final int spanType) {
        super(name, iface, avgPeriod);
        this.spanType = spanType;
    }

    /**
     * customName is set after the PropView constructor has already computed propExpression; the
     * name does not enter that expression.
     */
    public PropSpanView(final String name, final String iface, final String avgPeriod, final String customName, final int spanType) {
        super(name, iface, avgPeriod);
        this.customName = customName;
        this.spanType = spanType;
    }

    @Override
    public boolean hasProperty(String propType) {
        if (propType.equals(PROP_SPAN_TYPE))
            return true;
        else
            return super.hasProperty(propType);
    }

    @Override
    public Object getProperty(String propType) {
        if (propType.equals(PROP_SPAN_TYPE))
            return spanType;
        else
            return super.getProperty(propType);
    }

    @Override
    public void setProperty(String propType, Object value) {
        // value must be a non-null Integer. Setting spanType does not recompute propExpression,
        // which does not depend on it.
        if (propType.equals(PROP_SPAN_TYPE))
            this.spanType = (Integer) value;
        else
            super.setProperty(propType, value);
    }

    @Override
    public String getPropertyAsText(String propType) {
        // spanType must be 0 to 3 here; for example, 2 gives "New Line (centered)".
        if (propType.equals(PROP_SPAN_TYPE))
            return SPAN_TYPE_LABELS[spanType];
        else
            return super.getPropertyAsText(propType);
    }

    @Override
    public Descriptor getDescriptor(String propType) {
        if (propType.equals("spanType")) {
            return DESC_SPAN_TYPE;
        }
        else {
            return super.getDescriptor(propType);
        }
    }

    @Expose
    protected int spanType;

    public void saveAsBinary(BinaryCodec s) {
        super.saveAsBinary(s);
        // Uses 30, separate from PropView's 10 to 15; loadFromBinary reads back with the same
        // number.
        s.writeInt(spanType, 30);
    }

    public void loadFromBinary(BinaryCodec s) {
        super.loadFromBinary(s);
        spanType = s.readInt(30);
    }
}
