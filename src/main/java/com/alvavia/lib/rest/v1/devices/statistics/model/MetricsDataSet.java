/*
 * Pairs a scale label with the metric series computed for it.
 */
package com.alvavia.lib.rest.v1.devices.statistics.model;

import com.alvavia.lib.rest.DataObject;

public class MetricsDataSet implements DataObject
{

  public String scale;

  public MetricsData[] data;

  public MetricsDataSet(String scale, MetricsData[] data)
  {
    this.scale = scale;
    this.data = data;
  }

}
