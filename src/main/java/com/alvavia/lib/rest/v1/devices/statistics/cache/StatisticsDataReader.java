/*
 * Reads time series per field for one filter over a time range, using a cache of segments that is
 * bounded in size and expires an hour after last access. getDataPoints turns the range into
 * segment-aligned keys and fetches them all through the cache, whose loader fills misses. It sorts
 * the buckets and decodes each requested field into [milliseconds, value] pairs. It then drops the
 * current segment from the cache, so the next call fetches it again. Any failure is logged, and
 * the result array is still returned, with unfilled entries left null.
 */
package com.alvavia.lib.rest.v1.devices.statistics.cache;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.ac.statstracker.TaggedField;
import com.alvavia.lib.rest.v1.devices.fields.TaggedFieldWrapper;
import com.alvavia.lib.rest.v1.devices.statistics.model.MetricsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jersey.repackaged.com.google.common.cache.CacheBuilder;
import jersey.repackaged.com.google.common.cache.LoadingCache;
import jersey.repackaged.com.google.common.collect.ImmutableMap;

import unnamed.AirControlServer;
import unnamed.ByteStream;
import unnamed.ByteUtil;
import unnamed.FieldLookup;
import unnamed.Loggers;
import unnamed.PageIndex;
import unnamed.ScaleInfo;
import unnamed.StatsBuffer;
import unnamed.TimeUtil;

public class StatisticsDataReader
{

  /**
   * Bytes counted per cached value (8 × 3 = 24) when turning the byte budget into an object count.
   */
  private static final int OBJECT_SIZE = 8 * 3;

  private ScaleInfo scale;

  private LoadingCache<Long, PageIndex> cache;

  public StatisticsDataReader(AirControlServer acServer, ScaleInfo scale, int maxCacheSize) {

    this.scale = scale;

    CacheBuilder<Object, Object> b = CacheBuilder.newBuilder();
    b.expireAfterAccess(1, TimeUnit.HOURS);

    ServerSettings S = acServer.getServerSettings();
    // The smaller of the two heartbeat intervals stands in for snapshot spacing when the scale has
    // no block length.
    int timeInterval = Math.min(S.getHeartbeatingIntervalAP(), S.getHeartbeatingIntervalSTA());

    int fieldsCount = FieldLookup.getExtraMeta().size();
    setMaxCacheSize(b, fieldsCount, timeInterval, maxCacheSize);

    cache = b.build(new StatisticsCacheLoader(acServer, scale));
  }

  public MetricsData[] getDataPoints(long from, long to, int filter, List<TaggedFieldWrapper> wrappers)
  {

    int intervalFrom = TimeUtil.millisToTimestamp(from);
    int intervalTo = TimeUtil.millisToTimestamp(to);

    int segmentFrom = scale.floorToSegment(intervalFrom);
    // The end is exclusive, so one segment length is added to include the segment holding `to`.
    // For example, with segmentLen 100, if from floors to 200 and to floors to 400, segmentTo is
    // 500 and the keys cover 200, 300 and 400.
    int segmentTo = scale.floorToSegment(intervalTo) + scale.segmentLen;

    // A reversed range still yields exactly one segment.
    if (segmentFrom > segmentTo) {
      segmentTo = segmentFrom + scale.segmentLen;
    }

    // Keeps keys unique and in ascending segment order.
    Set<Long> keys = new LinkedHashSet<>();

    for (int segment = segmentFrom; segment < segmentTo; segment += scale.segmentLen) {
      long key = ByteUtil.packLong(filter, segment);
      keys.add(key);
    }

    int fieldsCount = wrappers.size();
    MetricsData[] result = new MetricsData[fieldsCount];

    try {
      ImmutableMap<Long, PageIndex> buckets = cache.getAll(keys);
      List<PageIndex> bucketList = new ArrayList<>(buckets.values());

      // PageIndex's natural order decides the order loadData walks buckets in, and its gap
      // detection compares consecutive runs.
      Collections.sort(bucketList);

      for (int i = 0; i < result.length; i++) {
        result[i] = getMetricData(from, bucketList, wrappers.get(i));
      }

      // Runs after decoding, so the current segment is served from the cache for this call only.
      removeLatestSegmentFromCache(filter, scale);

    } catch (Exception e) {
      // Entries not yet filled stay null in the returned array.
      Loggers.serverLog.error("Failed to extract statistics data", e);
    }

    return result;
  }

  public ScaleInfo getScale()
  {
    return scale;
  }

  /**
   * derives the maximum number of cached segments from the memory budget
   */
  private void setMaxCacheSize(CacheBuilder<Object, Object> b, int fieldsCount, int intervalSeconds, int maxCacheSize)
  {
    int objectsLimit = maxCacheSize / OBJECT_SIZE;
    int snapshotsPerSegment = scale.blockLen == 0 ? intervalSeconds : scale.blockLen;

    // Integer division throughout. For example, a budget of 24,000,000 gives 1,000,000 objects.
    // With 50 fields, segmentLen 3600 and 60 snapshots, 50·3600/60 = 3000 values per segment, so
    // the cache holds 333 segments.
    int cacheSize = objectsLimit / (fieldsCount * scale.segmentLen / snapshotsPerSegment);

    b.maximumSize(cacheSize);
  }

  /**
   * ensures that the latest segment will be always re-requested
   */
  private void removeLatestSegmentFromCache(int filter, ScaleInfo scale)
  {
    int nowInterval = TimeUtil.millisToTimestamp(System.currentTimeMillis());
    // Packed exactly like the keys in getDataPoints, so it names the same cache entry.
    long nowSegment = ByteUtil.packLong(filter, scale.floorToSegment(nowInterval));

    cache.invalidate(nowSegment);
  }

  private MetricsData getMetricData(long from, List<PageIndex> buckets, TaggedFieldWrapper wrapper)
  {
    MetricsData metricsData = new MetricsData();
    metricsData.name = wrapper.getName();

    TaggedField field = wrapper.getTaggedField();
    metricsData.fieldKind = field.kind;
    metricsData.iface = field.interfaceName;

    // MetricsData's own list is filled in place, so count is taken after loading.
    List<Object[]> dataPoints = metricsData.data;
    loadData(dataPoints, buckets, wrapper);
    metricsData.count = dataPoints.size();
    metricsData.from = from;

    return metricsData;
  }

  private void loadData(Collection<Object[]> dataPoints, List<PageIndex> buckets, TaggedFieldWrapper wrapper)
  {
    TaggedField fld = wrapper.getTaggedField();

    // Starting at Integer.MAX_VALUE in a long makes the first run count as continuous without
    // overflow.
    long lastTimestamp = Integer.MAX_VALUE;

    for (PageIndex bucket : buckets) {
      StatsBuffer buffer = bucket.getStatsBuffer(fld.id);
      if (buffer == null) {
        continue;
      }

      synchronized (buffer) {
        ByteStream buff = buffer.getBuffer();

        // Each run is an unsigned-short total length including its 8-byte header, an int first
        // timestamp, an unsigned-short interval, then fixed-size values.
        while (buff.position < buff.limit) {
          int sizeBytes = buffer.taggedField.sizeBytes;

          int startPos = buff.position;
          int length = buff.readUnsignedShort();
          int firstTimestamp = buff.readInt();
          int interval = buff.readUnsignedShort();

          // With length 20, an 8-byte header and sizeBytes 4, the run holds 3 values.
          int count = (startPos + length - buff.position) / sizeBytes;

          // A run starting more than one interval after the last value marks a gap.
          boolean followsContinuously = firstTimestamp <= lastTimestamp + interval;
          int timestamp = firstTimestamp;

          for (int i = 0; i != count; ++i) {

            // insert null value between disconnect events
            if (!followsContinuously) {
              // A null point one unit before the run breaks the series at the gap.
              addDataPoint(null, timestamp - 1, dataPoints);
              followsContinuously = true;
            }

            int val = buff.readWord(sizeBytes);

            // adjust values of signed units
            if (fld.units.offset < 0) {
              // Subtracts 256, so a raw 250 becomes -6.
              val -= 0xFF + 1;
            }

            addDataPoint(wrapper.convertValue(val), timestamp, dataPoints);

            lastTimestamp = timestamp;
            timestamp += interval;
          }
        }
      }
    }
  }

  private static void addDataPoint(Float val, int timestamp, Collection<Object[]> dataPoints)
  {
    long seconds = TimeUtil.timestampToSeconds(timestamp);

    // Seconds times 1000 give the milliseconds that are stored.
    long time = seconds * 1000;
    dataPoints.add(new Object[]{ time, val });
  }
}
