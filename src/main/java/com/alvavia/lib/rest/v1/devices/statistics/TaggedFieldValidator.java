/*
 * Validates metric requests before they are served. A field request must name only field kind and
 * interface pairs that FieldLookup resolves, and a metric-set request must point at a node that is
 * a FieldSet. Failures go through checkFound into the given ValidationError under the fields or
 * metricSetId key, and other request types pass unchecked.
 */
package com.alvavia.lib.rest.v1.devices.statistics;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.devices.statistics.model.request.AbstractMetricRequest;
import com.alvavia.lib.rest.v1.devices.statistics.model.request.MetricFieldRequest;
import com.alvavia.lib.rest.v1.devices.statistics.model.request.MetricFieldRequest.TaggedFieldData;
import com.alvavia.lib.rest.v1.devices.statistics.model.request.MetricSetRequest;
import com.alvavia.lib.tree.Node;

import unnamed.AirControlServer;
import unnamed.FieldLookup;

public class TaggedFieldValidator extends RequestValidator<AbstractMetricRequest> {

    public TaggedFieldValidator(JsonSerializer jsonSerializer, AirControlServer server) {
        super(jsonSerializer, server);
    }

    @Override
    protected void validateData(AbstractMetricRequest data, ValidationError error) {
        if (data instanceof MetricFieldRequest) {
            for (MetricFieldRequest.TaggedFieldData fieldData : ((MetricFieldRequest) data).fields) {
                // The pair text names the failing entry; for example, kind cpu with interface eth0
                // gives (cpu, eth0).
                final String taggedFieldString = "(" + fieldData.fieldKind + ", " + fieldData.iface + ")";
                // checkFound runs once for each field, so every pair is tested on its own.
                checkFound(
                    () -> FieldLookup.findTagged(fieldData.fieldKind, fieldData.iface) != null,
                    taggedFieldString,
                    "fields",
                    error);
            }
        } else if (data instanceof MetricSetRequest) {
            int metricSetId = ((MetricSetRequest) data).metricSetId;
            // A null result fails the instanceof test in the same way as a node of another type.
            final Node found = ac2Server.getNodeById(metricSetId);
            checkFound(
                () -> found instanceof FieldSet,
                metricSetId + "",
                "metricSetId",
                error);
        }
    }
}
