package com.alvavia.lib.rest.v1.devices.statistics.model.request;

/**
 * Statistics resolution a request may ask for.
 */
public enum AbstractMetricRequest$Scale
{
  seconds, minutes, hours
}
