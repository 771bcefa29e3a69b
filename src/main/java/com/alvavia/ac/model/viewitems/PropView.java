/*
 * Describes one displayed field: a property name looked up in FieldLookup, the network interface
 * and averaging period it applies to, a custom label and a normal or bold style. A derived
 * propExpression, the raw form of formatDescription, is recomputed by the constructors, by reset
 * and by every setProperty call. Name, interface and period written through the plain setters
 * leave it stale until updateExpression runs. Editors go through hasProperty, getDescriptor and
 * getPropertyAsText, and the fields are persisted with BinaryCodec.
 */
package com.alvavia.ac.model.viewitems;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.statstracker.MetaField;

import unnamed.AppConstants;
import unnamed.AllInterfaceColumns;
import unnamed.WirelessInterfaceColumns;
import unnamed.WiredInterfaceColumns;
import unnamed.BinaryCodec;
import unnamed.CustomNameColumn;
import unnamed.Descriptor;
import unnamed.FieldLookup;
import unnamed.ListDescriptor;
import unnamed.Loggers;

public class PropView extends ItemView {

    @Expose
    public String propName;
    @Expose
    public String iface;
    @Expose
    public String avgPeriod;
    @Expose
    public String customName = "";

    /**
     * Cached raw description such as "name@iface~period"; see updateExpression.
     */
    @Expose
    public String propExpression;

    /**
     * NORMAL (0) or BOLD (1); isBold and setBold compare with and set the literal 1.
     */
    @Expose
    public int style = NORMAL;


    public static final String PROP_NAME = "name";
    public static final String PROP_IFACE = "iface";
    public static final String PROP_AVGPERIOD = "avgPeriod";
    public static final String PROP_CUSTNAME = "custName";
    public static final String PROP_STYLE = "style";

    public static final int NORMAL = 0;
    public static final int BOLD = 1;

    /**
     * Built once, when the class is initialised, from the option lists FieldLookup and
     * AppConstants return at that time.
     */
    private static final Descriptor NAME_DESC = new ListDescriptor(FieldLookup.getOptions(), PROP_NAME);
    private static final Descriptor AVGPERIOD_DESC = new ListDescriptor(AppConstants.getStatsPeriodOptions(), PROP_AVGPERIOD);
    private static final Descriptor CUSTNAME_DESC = new CustomNameColumn();
    private static final Descriptor TAG_STYLE_DESCRIPTOR = new ListDescriptor(new String[]{
            "Normal", "Bold"
    }, new Object[]{
            NORMAL, BOLD
    }, PROP_STYLE);

    /**
     * Starts with interface "ath0" and period "current" whatever the field, then derives
     * propExpression.
     */
    public PropView(final String name) {
        this.propName = name;
        this.iface = "ath0";
        this.avgPeriod = "current";
        updateExpression();
    }

    /**
     * A null interface or period falls back to "ath0" or "current". An unknown field name is
     * accepted and later formats as "[removed]".
     */
    public PropView(final String propName, final String iface, final String avgPeriod) {
        this.propName = propName;
        this.iface = iface != null ? iface : "ath0";
        this.avgPeriod = avgPeriod != null ? avgPeriod : "current";
        updateExpression();
    }

    @Override
    public boolean hasProperty(final String propName) {
        // Name, custom name and style apply to every field. Interface and period apply only when
        // FieldLookup knows the current name and its metadata allows them.
        if (propName.equals(PROP_NAME) || propName.equals(PROP_CUSTNAME) || propName.equals(PROP_STYLE)) {
            return true;
        }
        else {
            // Names starting with "[" such as "[None]" are never looked up, so they offer no
            // interface or period.
            if (this.propName.startsWith("[")) {
                return false;
            }
            MetaField propMeta = FieldLookup.getMetaByName(this.propName);
            if (propMeta == null) {
                return false;
            }
            if (propName.equals(PROP_IFACE)) {
                return propMeta.hasApplicableNetworkInterfaces();
            }
            else if (propName.equals(PROP_AVGPERIOD)) {
                return propMeta.supportsAveraging;
            }
            else {
                return false;
            }
        }
    }

    /**
     * With prettifyIface true, the metadata description and the interface label from AppConstants
     * are used; otherwise the raw name and interface are used. Example for a field with interfaces
     * and averaging, name "n", interface "ath0", period "current": raw gives "n@ath0~current" and
     * pretty gives "<description> @<label>~current". Without interfaces, the pretty form is
     * "<description> ~current".
     */
    public String formatDescription(final boolean prettifyIface) {
        if (propName.startsWith("[")) {
            return propName;
        }
        MetaField propMeta = FieldLookup.getMetaByName(propName);
        if (propMeta == null) {
            // An unknown name is logged at debug level and shown as "[removed]" rather than
            // throwing.
            logWarning("ooops field " + propName + " not found");
            return "[removed]";
        }

        StringBuilder sb = new StringBuilder(prettifyIface ? propMeta.description : propName);
        if (propMeta.hasApplicableNetworkInterfaces()) {
            if (prettifyIface) {
                sb.append(" ");
            }
            sb.append("@");
            if (prettifyIface) {
                String ifaceName = AppConstants.getInterfaceLabel(iface);
                // A null label leaves a bare "@" in the pretty text.
                if (ifaceName != null) {
                    sb.append(ifaceName);
                }
            }
            else {
                sb.append(iface);
            }
        }
        if (propMeta.supportsAveraging) {
            if (prettifyIface && !propMeta.hasApplicableNetworkInterfaces()) {
                sb.append(" ");
            }
            sb.append("~").append(avgPeriod);
        }
        return sb.toString();
    }

    public String getDescription() {
        return formatDescription(true);
    }

    /**
     * An empty customName means the pretty description is shown; customName must not be null here.
     */
    public String getLabel() {
        return this.customName.isEmpty() ? formatDescription(true) : this.customName;
    }

    public String getPropExpression() {
        return propExpression;
    }

    public boolean isDeviceTag() {
        return this.propName.equals("deviceTag");
    }

    public boolean isNone() {
        return this.propName.equals("[None]");
    }

    public void setPropExpression(String propExpression) {
        this.propExpression = propExpression;
    }

    public void updateExpression() {
        this.propExpression = formatDescription(false);
    }

    public PropView() {
        super();
    }

    /**
     * customName and style are left as they were.
     */
    @Override
    public void reset() {
        this.propName = "hostname";
        this.iface = AppConstants.DEFAULT_WIRELESS_INTERFACE;
        this.avgPeriod = "current";

        updateExpression();
    }

    @Override
    public String getTypeName() {
        return "Field";
    }

    private static final Descriptor ALL_IFACE_DESC = new AllInterfaceColumns();
    private static final Descriptor WIRELESS_IFACE_DESC = new WirelessInterfaceColumns();
    private static final Descriptor ETHERNET_IFACE_DESC = new WiredInterfaceColumns();

    @Override
    public Object getProperty(String propType) {
        if (propType.equals(PROP_NAME)) {
            return propName;
        }
        else if (propType.equals(PROP_IFACE)) {
            return iface;
        }
        else if (propType.equals(PROP_AVGPERIOD)) {
            return avgPeriod;
        }
        else if (propType.equals(PROP_CUSTNAME)) {
            return customName;
        }
        else if (propType.equals(PROP_STYLE)) {
            return style;
        }
        else {
            return null;
        }
    }

    @Override
    public String getPropertyAsText(String propType) {
        final Descriptor d = getDescriptor(propType);
        // Values are rendered through their descriptor. Only names with no descriptor, which
        // ItemView reports as null, fall back to toString of getProperty.
        return d != null ? d.getValueText(this) : super.getPropertyAsText(propType);
    }

    @Override
    public void setProperty(String propType, Object value) {
        // Casts value to the field's type; style needs a non-null Integer.
        if (propType.equals(PROP_NAME)) {
            this.propName = (String) value;
        }
        else if (propType.equals(PROP_IFACE)) {
            this.iface = (String) value;
        }
        else if (propType.equals(PROP_AVGPERIOD)) {
            this.avgPeriod = (String) value;
        }
        else if (propType.equals(PROP_CUSTNAME)) {
            this.customName = (String) value;
        }
        else if (propType.equals(PROP_STYLE)) {
            this.style = (Integer) value;
        }
        else {
            super.setProperty(propType, value);
        }
        // Runs after every branch, including unknown names passed to ItemView, so propExpression
        // matches name, interface and period after this call.
        updateExpression();
    }

    @Override
    public Descriptor getDescriptor(String propType) {
        // Goes through getNameDescriptor so subclasses such as TagPropView can swap the name list.
        if (propType.equals(PROP_NAME)) {
            return getNameDescriptor();
        }
        else if (propType.equals(PROP_IFACE)) {
            // Unknown fields, and values other than 1 to 3, fall back to the list of all
            // interfaces.
            final MetaField propMeta = FieldLookup.getMetaByName(propName);
            if (propMeta != null) {
                // 1 = all interfaces, 2 = wireless, 3 = ethernet
                if (propMeta.getApplicableNetworkInterfaces() == 1) {
                    return ALL_IFACE_DESC;
                }
                else if (propMeta.getApplicableNetworkInterfaces() == 2) {
                    return WIRELESS_IFACE_DESC;
                }
                else if (propMeta.getApplicableNetworkInterfaces() == 3) {
                    return ETHERNET_IFACE_DESC;
                }
            }
            return ALL_IFACE_DESC;
        }
        else if (propType.equals(PROP_AVGPERIOD)) {
            return AVGPERIOD_DESC;
        }
        else if (propType.equals(PROP_CUSTNAME)) {
            return CUSTNAME_DESC;
        }
        else if (propType.equals(PROP_STYLE)) {
            return TAG_STYLE_DESCRIPTOR;
        }
        else {
            return super.getDescriptor(propType);
        }
    }

    protected Descriptor getNameDescriptor() {
        return NAME_DESC;
    }


    public void saveAsBinary(BinaryCodec s) {
        super.saveAsBinary(s);
        // Written after ItemView's data with 10 to 15; subclasses use higher numbers, and
        // loadFromBinary reads the same numbers back.
        s.writeString(propName, 10);
        s.writeString(iface, 11);
        s.writeString(avgPeriod, 12);
        s.writeString(propExpression, 13);
        s.writeString(customName, 14);
        s.writeInt(style, 15);
    }

    public void loadFromBinary(BinaryCodec s) {
        super.loadFromBinary(s);
        propName = s.readString(10);
        iface = s.readString(11);
        avgPeriod = s.readString(12);
        propExpression = s.readString(13);
        customName = s.readString(14);
        style = s.readInt(15);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    public String getPropName() {
        return propName;
    }

    /**
     * Does not recompute propExpression; call updateExpression after changing the name or
     * interface this way.
     */
    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getIface() {
        return iface;
    }

    public void setIface(String iface) {
        this.iface = iface;
    }

    public String getCustomName() {
        return customName;
    }

    public PropView setCustomName(String customName) {
        this.customName = customName;
        return this;
    }

    private static void logWarning(String msg) {
        Loggers.uiLog.debug(msg);
    }

    public int getStyle() {
        return style;
    }

    public PropView setStyle(int style) {
        this.style = style;
        return this;
    }

    public boolean isBold() {
        return this.style == 1;
    }

    public PropView setBold() {
        this.style = 1;
        return this;
    }

    @Override
    public String toString() {
        return "PropView [propName=" + propName + ", iface=" + iface + ", avgPeriod=" + avgPeriod + ", customName="
                + customName + ", propExpr=" + propExpression + ", style=" + style + "]";
    }
}
