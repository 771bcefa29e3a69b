/*
 * Serves bulk loads for the statistics segment cache, keyed by longs that each pack two ints.
 * loadAll sends one batched request for all keys to the server and maps the returned buckets back
 * to keys by packing each bucket's limit and position. It then gives every requested key the
 * server did not return an empty bucket, so each key ends up with a value.
 */
package com.alvavia.lib.rest.v1.devices.statistics.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jersey.repackaged.com.google.common.cache.CacheLoader;

import unnamed.AirControlServer;
import unnamed.ByteStream;
import unnamed.ByteUtil;
import unnamed.PageIndex;
import unnamed.ScaleInfo;
import unnamed.StatsStore;

public class StatisticsCacheLoader extends CacheLoader<Long, PageIndex>
{

  private AirControlServer acServer;

  private ScaleInfo scale;

  public StatisticsCacheLoader(AirControlServer acServer, ScaleInfo scale)
  {
    this.acServer = acServer;
    this.scale = scale;
  }

  @Override
  public PageIndex load(Long key)
  {
    // Only loadAll supplies data: the reader fetches through getAll, which uses the overridden
    // loadAll rather than this method.
    return null;
  }

  public Map<Long, PageIndex> loadAll(Iterable<? extends Long> keys)
  {

    Map<Long, PageIndex> res = getSimpleDeviceStatsSegments(keys);

    // Guava's getAll fails when loadAll omits a requested key, so each missing key gets an empty
    // bucket built from its high int.
    for (Long key : keys) {
      if (!res.containsKey(key)) {
        int pos = ByteUtil.highInt(key);
        PageIndex bucket = StatsStore.createBucket(scale, pos);
        bucket.data = new byte[0];
        res.put(key, bucket);
      }
    }

    return res;
  }

  private Map<Long, PageIndex> getSimpleDeviceStatsSegments(Iterable<? extends Long> keys)
  {
    ByteStream req = new ByteStream();
    // Each key adds an int interval and then a long offset to a single request, in key order.
    for (Long key : keys) {
      int interval = ByteUtil.lowInt(key);
      int bpIndex = ByteUtil.highInt(key);
      long offset = ByteUtil.packLong(scale.id, bpIndex);

      req.writeInt(interval);
      req.writeLong(offset);
    }

    List<PageIndex> buckets = acServer.decodeConfig(req.toByteArray());

    Map<Long, PageIndex> map = new HashMap<>();
    for (PageIndex bucket : buckets) {
      // Keys are rebuilt from limit and position, and loadAll finds the results under those keys.
      map.put(ByteUtil.packLong(bucket.getLimit(), bucket.getPosition()), bucket);
    }

    return map;
  }
}
