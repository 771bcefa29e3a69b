/*
 * Data object holding one timestamp and a nullable float value.
 */
package com.alvavia.lib.rest.v1.devices.statistics.model;

import com.alvavia.lib.rest.DataObject;

public class StatisticsData implements DataObject
{

  public long timestamp;

  public Float value;

}
