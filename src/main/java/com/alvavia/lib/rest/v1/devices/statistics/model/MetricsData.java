/*
 * Response object for one metric: name, field kind, interface, start time, and a list of
 * [milliseconds, value] pairs with their count.
 */
package com.alvavia.lib.rest.v1.devices.statistics.model;

import com.alvavia.lib.rest.DataObject;

import java.util.ArrayList;
import java.util.List;

public class MetricsData implements DataObject
{

  public String name;

  public int fieldKind;

  public String iface;

  public long from;

  public int count;

  public List<Object[]> data = new ArrayList<>();
}
