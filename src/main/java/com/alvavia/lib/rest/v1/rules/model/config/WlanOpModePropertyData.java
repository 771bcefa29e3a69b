/*
 * Narrows the wlanOpMode property's predefined values to wireless mode indices 3 and 2, in place
 * of the formatter's own value list. Values stay unset when the field has no units.
 */
package com.alvavia.lib.rest.v1.rules.model.config;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.statstracker.MetaField;

import java.util.HashMap;
import java.util.Map;

import unnamed.NameValuePair;
import unnamed.UnitFormatter;

public class WlanOpModePropertyData extends PropertyData {

    WlanOpModePropertyData(NameValuePair param) {
        super(param);
    }

    @Override
    protected void addPredefinedValues(MetaField field) {
        UnitFormatter units = field.units;
        if (units == null) {
            return;
        }

        Map<Object, String> predefinedValues = new HashMap<>();
        predefinedValues.put(3, Device.WMODE_NAMES[3]);
        predefinedValues.put(2, Device.WMODE_NAMES[2]);
        values = predefinedValues;
    }
}
