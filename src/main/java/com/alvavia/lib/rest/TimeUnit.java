/*
 * Time ranges in milliseconds, named as time query parameters accept them; for example, week is
 * 604,800,000 and month counts 31 days.
 */
package com.alvavia.lib.rest;

import unnamed.TimeUtil;

public enum TimeUnit {
  hour(60 * 60 * 1000L),
  today(60 * 60 * 24 * 1000L),
  week(60 * 60 * 24 * 7 * 1000L),
  month(60 * 60 * 24 * 31 * 1000L),
  all(TimeUtil.timestampToSeconds(0) * 1000L);

  private long value;

  TimeUnit(long value) {
    this.value = value;
  }

  public long getValue() {
    return value;
  }
}
