/*
 * Request that names a stored field set by node id. The field set is resolved from the server, and
 * a named wrapper is built for each field in the set's order, preferring custom names.
 */
package com.alvavia.lib.rest.v1.devices.statistics.model.request;

import com.alvavia.ac.statstracker.FieldSet;
import com.alvavia.ac.statstracker.FieldSet.FieldSetField;
import com.alvavia.lib.rest.v1.devices.fields.FieldWrapperFactory;
import com.alvavia.lib.rest.v1.devices.fields.TaggedFieldWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AirControlServer;

public class MetricSetRequest extends AbstractMetricRequest
{

  public int metricSetId;

  @Override
  public List<TaggedFieldWrapper> getTaggedFieldWrappers(AirControlServer acService)
  {
    List<TaggedFieldWrapper> wrappers = new ArrayList<>();
    // A ClassCastException results if the id names a node that is not a FieldSet.
    FieldSet fieldSet = (FieldSet) acService.getNodeById(metricSetId);

    for (FieldSetField field : fieldSet.getFields()) {
      TaggedFieldWrapper wrapper = FieldWrapperFactory.getInstance().getWrapper(field.fieldKind, field.iface).clone();
      String metricsName = getMetricsName(field);
      wrapper.setName(metricsName);

      wrappers.add(wrapper);
    }

    return wrappers;
  }
}
