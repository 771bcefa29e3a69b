/*
 * Lists the options for metric set fields: each extra meta field with its units and allowed
 * interfaces, every chart color with its name, and every interface with its label. All three lists
 * are filled in the constructor from static lookup tables, so each new instance rebuilds them.
 * getAllowedInterfaces turns a meta field's interface code into the interface names used both for
 * the wrapper lookup and for the output.
 */
package com.alvavia.lib.rest.v1.metricsets.model;

import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.devices.fields.FieldWrapperFactory;
import com.alvavia.lib.rest.v1.devices.fields.TaggedFieldWrapper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ChartColors;
import unnamed.FieldLookup;

/**
 * Model for metricset metadata
 */
public class MetricSetMetaData implements DataObject {
    public List<TaggedFieldMetaData> fields;
    public List<Color> colors;
    public List<IFaceMetaData> ifaces;

    public MetricSetMetaData() {
        fields = new ArrayList<>();

        for (MetaField metaField : FieldLookup.getExtraMeta()) {
            int fieldKind = metaField.kind;
            String fieldDescription = metaField.description;
            // The result is null when the code is not 1, 2 or 3, and the wrapper is then looked up
            // with a null interface.
            String[] allowedInterfaces = getAllowedInterfaces(metaField);

            TaggedFieldWrapper fieldWrapper = FieldWrapperFactory.getInstance()
                    .getWrapper(fieldKind, allowedInterfaces != null ?
                    allowedInterfaces[0] : null);
            String units = fieldWrapper.getUnits();
            fields.add(new TaggedFieldMetaData(fieldKind, fieldDescription, units, allowedInterfaces));
        }

        // Sorting by description makes the output order independent of getExtraMeta's order; a
        // null description makes the comparison throw.
        fields.sort(Comparator.comparing(o -> o.fieldName));

        colors = new ArrayList<>();
        for (int colorId : ChartColors.COLOR_INDEXES) {
            // Each color index also selects its name, so every entry in COLOR_INDEXES must be a
            // valid position in COLOR_NAMES.
            colors.add(new Color(colorId, ChartColors.COLOR_NAMES[colorId]));
        }

        ifaces = new ArrayList<>();
        // Labels are paired with interfaces by position, so INTERFACE_LABELS needs at least as
        // many entries as the interface list.
        for (int i = 0; i < AppConstants.WIRELESS_AND_WIRED_INTERFACES.length; i++) {
            String iface = AppConstants.WIRELESS_AND_WIRED_INTERFACES[i];
            String name = AppConstants.INTERFACE_LABELS[i];
            ifaces.add(new IFaceMetaData(iface, name));
        }
    }

    // 1: every interface, 2: only the first interface, 3: only the second interface
    private static String[] getAllowedInterfaces(MetaField metaField) {
        switch (metaField.getApplicableNetworkInterfaces()) {
            case 1:
                return AppConstants.WIRELESS_AND_WIRED_INTERFACES;
            case 2:
                return new String[]{AppConstants.WIRELESS_AND_WIRED_INTERFACES[0]};
            case 3:
                return new String[]{AppConstants.WIRELESS_AND_WIRED_INTERFACES[1]};
            default:
                return null;
        }

    }

    /**
     * Equality uses fieldKind only, so two entries with the same kind but different names or units
     * compare equal.
     */
    public class TaggedFieldMetaData implements DataObject {
        public int fieldKind;
        public String fieldName;
        public String units;
        public String[] allowedInterfaces;

        public TaggedFieldMetaData(int fieldKind, String fieldName, String units, String[] allowedInterfaces) {
            this.fieldKind = fieldKind;
            this.fieldName = fieldName;
            this.units = units;
            this.allowedInterfaces = allowedInterfaces;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof TaggedFieldMetaData && fieldKind == ((TaggedFieldMetaData) obj).fieldKind;
        }
    }

    public class IFaceMetaData implements DataObject {
        public String iface;
        public String name;

        public IFaceMetaData(String iface, String name) {
            this.iface = iface;
            this.name = name;
        }
    }
}
