/*
 * Request that lists fields explicitly by kind and interface. getTaggedFieldWrappers fetches the
 * factory's wrapper for each entry, clones it, and names the clone from the field's metadata,
 * keeping list order.
 */
package com.alvavia.lib.rest.v1.devices.statistics.model.request;

import com.alvavia.lib.rest.v1.devices.fields.FieldWrapperFactory;
import com.alvavia.lib.rest.v1.devices.fields.TaggedFieldWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AirControlServer;

public class MetricFieldRequest extends AbstractMetricRequest
{

  public List<MetricFieldRequest.TaggedFieldData> fields = new ArrayList<>();

  @Override
  public List<TaggedFieldWrapper> getTaggedFieldWrappers(AirControlServer acService)
  {

    List<TaggedFieldWrapper> wrappers = new ArrayList<>();
    for (MetricFieldRequest.TaggedFieldData field : fields) {

      // The name is set on a clone, not on the instance the factory returned.
      TaggedFieldWrapper wrapper = FieldWrapperFactory.getInstance().getWrapper(field.fieldKind, field.iface).clone();
      String metricsName = getMetricsName(field.fieldKind, field.iface);
      wrapper.setName(metricsName);

      wrappers.add(wrapper);
    }

    return wrappers;
  }

    public static class TaggedFieldData
    {

      public int fieldKind;

      public String iface;
    }
}
