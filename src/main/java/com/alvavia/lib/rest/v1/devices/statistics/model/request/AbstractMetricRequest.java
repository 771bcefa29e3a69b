/*
 * Base for chart requests. It holds the time range and scale, leaves subclasses to produce the
 * field wrappers to read, and builds display names from a field's kind and interface. Subclasses
 * call getMetricsName when naming each wrapper.
 */
package com.alvavia.lib.rest.v1.devices.statistics.model.request;

import com.alvavia.ac.statstracker.FieldSet.FieldSetField;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.rest.DataObject;
import com.alvavia.lib.rest.v1.devices.fields.TaggedFieldWrapper;

import java.util.List;

import unnamed.AirControlServer;
import unnamed.AppConstants;
import unnamed.FieldLookup;

public abstract class AbstractMetricRequest implements DataObject
{

  public abstract List<TaggedFieldWrapper> getTaggedFieldWrappers(AirControlServer acService);

  public long from;

  public long to;

  public AbstractMetricRequest.Scale scale;

  String getMetricsName(FieldSetField fieldSetField)
  {
    // A custom name on a field-set entry wins over the generated one.
    if (fieldSetField.hasCustomName()) {
      return fieldSetField.customName;
    }

    return getMetricsName(fieldSetField.fieldKind, fieldSetField.iface);
  }

  String getMetricsName(int fieldKind, String iface)
  {
    MetaField metaField = FieldLookup.getMetaByKind(fieldKind);

    String metricsName = metaField.description;
    // The interface label is appended as "description@label" only for metadata that applies to
    // network interfaces.
    if (metaField.hasApplicableNetworkInterfaces()) {
      String translatedInterfaceName = AppConstants.getInterfaceLabel(iface);
      metricsName += '@' + translatedInterfaceName;
    }

    return metricsName;
  }

    public enum Scale
    {
      seconds, minutes, hours
    }
}
