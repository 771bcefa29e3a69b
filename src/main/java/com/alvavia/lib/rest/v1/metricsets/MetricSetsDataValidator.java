/*
 * Validates a metric-set payload against the same metadata the endpoint publishes. For each field
 * it checks that the kind is known, that a given color and interface are known, and that kind with
 * interface resolves through FieldLookup to a tagged field. Each check goes to checkFound with the
 * value and property name to report.
 */
package com.alvavia.lib.rest.v1.metricsets;

import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.metricsets.model.Field;
import com.alvavia.lib.rest.v1.metricsets.model.FieldSetData;
import com.alvavia.lib.rest.v1.metricsets.model.MetricSetMetaData;

import java.util.HashMap;
import java.util.Map;

import unnamed.AirControlServer;
import unnamed.FieldLookup;

class MetricSetsDataValidator extends RequestValidator<FieldSetData> {

    private MetricSetMetaData metaData;
    /**
     * Interface to name, filled once from the metadata; checks read only its keys.
     */
    private Map<String, String> ifaces = new HashMap<>();

    MetricSetsDataValidator(JsonSerializer jsonSerializer, AirControlServer server, MetricSetMetaData metaData) {
        super(jsonSerializer, server);
        this.metaData = metaData;

        for (MetricSetMetaData.IFaceMetaData ifaceMetaData : metaData.ifaces) {
            ifaces.put(ifaceMetaData.iface, ifaceMetaData.name);
        }
    }

    @Override
    protected void validateData(FieldSetData data, ValidationError validationError) {

        for (Field field : data.fields) {
            // Membership is decided by TaggedFieldMetaData equality, so the probe's blank values
            // count only as far as that comparison uses them.
            checkFound(() -> metaData.fields.contains(metaData.new TaggedFieldMetaData(field.fieldKind, "", "", null)), field.fieldKind + "", "fieldKind", validationError);
            checkFound(() -> field.color == null || metaData.colors.contains(field.color), field.color != null ? field.color.colorId + "" : "", "color", validationError);
            checkFound(() -> field.iface == null || ifaces.containsKey(field.iface), field.iface, "iface", validationError);
            String tagDescription = "(" + field.fieldKind + ", " + field.iface + ")";
            // The endpoints read the id of this same lookup's result, so this check keeps that
            // lookup non-null for validated input.
            checkFound(() -> FieldLookup.findTagged(field.fieldKind, field.iface) != null, tagDescription, "tagged_field", validationError);
        }
    }
}
