/*
 * Describes one statistics field for the rules editor: its name, applicable interfaces, unit
 * names, averaging periods, predefined values and a type summary, all derived from a MetaField in
 * the constructor. Instances compare and hash by name only.
 */
package com.alvavia.lib.rest.v1.rules.model.config;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.FieldLookup;
import unnamed.NameValuePair;
import unnamed.SubUnit;
import unnamed.UnitFormatter;

public class PropertyData implements DataObject {
    @Expose
    public String name;
    @Expose
    public Object values;
    @Expose
    public Map<String, String> interfaces;
    @Expose
    public Map<String, Object> type;
    @Expose
    public String[] periods;
    @Expose
    public List<String> units;

    /**
     * The steps run in this order. addPredefinedValues is overridable and is called here, so a
     * subclass override runs during this constructor.
     */
    public PropertyData(MetaField field) {
        name = field.name;
        addSupportedInterfaces(field);
        addUnits(field);
        addSupportedPeriods(field);
        addPredefinedValues(field);
        addTypeInfo(field.units);
    }

    /**
     * Looks the field up by the pair's value, then sets name to that value string, replacing the
     * field's own name.
     */
    PropertyData(NameValuePair param) {
        this(FieldLookup.getMetaByName(param.getValue().toString()));
        name = param.getValue().toString();
    }

    private void addSupportedPeriods(MetaField field) {
        if (field.supportsAveraging)
            periods = AppConstants.STATS_PERIODS;
    }

    private void addUnits(MetaField field) {
        if (field.units.hasRanges()) {
            List<String> newUnits = new ArrayList<>();
            // Only named sub-units are listed, and units stays null when none has a name.
            for (SubUnit subUnit : field.units.ranges)
                if (subUnit.name != null && !subUnit.name.isEmpty())
                    newUnits.add(subUnit.name);
            if (!newUnits.isEmpty())
                units = newUnits;
        }
    }

    /**
     * Code 1 maps every entry of WIRELESS_AND_WIRED_INTERFACES to the label at the same index in
     * INTERFACE_LABELS. Codes 2 and 3 add only the first wireless or wired entry, and any other
     * code leaves interfaces null.
     */
    private void addSupportedInterfaces(MetaField field) {
        switch (field.getApplicableNetworkInterfaces()) {
            case 1:
                final int length = AppConstants.WIRELESS_AND_WIRED_INTERFACES.length;
                interfaces = new HashMap<>();
                for (int i = 0; i < length; ++i)
                    interfaces.put(AppConstants.WIRELESS_AND_WIRED_INTERFACES[i], AppConstants.INTERFACE_LABELS[i]);
                break;
            case 2:
                interfaces = new HashMap<>();
                interfaces.put(AppConstants.WIRELESS_INTERFACES[0],
                        AppConstants.WIRELESS_LABELS[0]);
                break;
            case 3:
                interfaces = new HashMap<>();
                interfaces.put(AppConstants.WIRED_INTERFACES[0],
                        AppConstants.WIRED_LABELS[0]);
                break;
        }
    }

    protected void addPredefinedValues(MetaField field) {
        UnitFormatter units = field.units;
        if (units == null) {
            return;
        }

        if (units.values != null) {
            Map<Object, String> predefinedValues = new HashMap<>();
            int length = units.values.size();
            // Values and labels are paired by index, so labels needs at least as many entries as
            // values.
            for (int i = 0; i < length; ++i) {
                predefinedValues.put(units.values.get(i), units.labels.get(i));
            }
            values = predefinedValues;
        }
    }

    /**
     * Enum types carry isBitwise from the formatter's optional flag, and int types carry
     * isAlwaysNegative from readOnly. Anything else is a plain string.
     */
    private void addTypeInfo(UnitFormatter unit) {
        type = new HashMap<>();
        if (unit.values != null) {
            type.put("name", "enum");
            type.put("isBitwise", unit.optional);
        } else if (unit.enabled) {
            type.put("name", "int");
            type.put("isAlwaysNegative", unit.readOnly);
        } else {
            type.put("name", "string");
        }
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PropertyData) && name.equals(((PropertyData) obj).name);
    }
}
