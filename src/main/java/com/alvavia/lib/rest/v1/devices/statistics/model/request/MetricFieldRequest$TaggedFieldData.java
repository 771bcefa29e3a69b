package com.alvavia.lib.rest.v1.devices.statistics.model.request;

/**
 * One requested field: its kind and interface.
 */
public class MetricFieldRequest$TaggedFieldData
{

  public int fieldKind;

  public String iface;
}
