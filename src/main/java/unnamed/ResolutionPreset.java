/*
 * Keeps per-device statistics at three time scales in segmented storage, answers range queries for
 * a single field, and requests any segments it lacks. query reads packed value groups from the
 * segments that cover a range, and calls fillSegments for gaps. fillSegments appends request
 * records to updateBuffer, and flushUpdates sends that buffer to the timeline. Responses come back
 * through loadSegments, which installs DevStats and marks devices as changed. Heartbeat batches go
 * through the DeviceStatsHandler. setSegmentStates must be called before query or loadSegments,
 * because both read the map without a null check.
 */
package unnamed;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ResolutionPreset extends SegmentSource {

  public final static ScaleInfo SECONDS_SCALE = new ScaleInfo(TimeScale.Unit.SECONDS.code, "seconds", 60*60*2);
  /**
   * The later two scales each take the preceding scale as a constructor argument.
   */
  public final static ScaleInfo MINUTES_SCALE = new ScaleInfo(TimeScale.Unit.MINUTES.code, 5*60, SECONDS_SCALE , "minutes", 60*60*4);
  public final static ScaleInfo HOURS_SCALE = new ScaleInfo(TimeScale.Unit.HOURS.code, 30*60, MINUTES_SCALE , "hours", 60*60*24);

  private final static ScaleInfo[] SCALES = new ScaleInfo[] {
    SECONDS_SCALE, MINUTES_SCALE, HOURS_SCALE
  };

  private DeviceStatsHandler deviceStatsHandler;
  /**
   * Per-device request state, keyed by device id; it is null until setSegmentStates is called.
   */
  private Map<Integer, SegmentState> segmentStates;

  /**
   * Pending requests, written as records of an int device id followed by a long packed key, and
   * sent by flushUpdates.
   */
  private ByteStream updateBuffer = new ByteStream();

  public ResolutionPreset(AbstractServerState timeline) {
    super();
    this.timeline = timeline;
    SCALES[SCALES.length - 1].child = null;
    deviceStatsHandler = new DeviceStatsHandler(this, timeline);
  }

  @Override
  protected ScaleInfo[] getScaleInfos() {
    return SCALES;
  }

  @Override
  public SerialBlock createSegment() {
    return new StatsSegment();
  }

  /**
   * Each record is a device id, a packed key, a byte length, then that many DevStats bytes;
   * stats.getEnd moves the stream to the next record. When the segment already holds stats for the
   * device, the new bytes are consumed but not stored.
   */
  void loadSegments(byte[] data) {
    ByteStream in = new ByteStream(data);
    Set<Integer> changedIds = null;
    while (in.hasRemaining()) {
      int devId = in.readInt();
      long additionalId = in.readLong();
      int len = in.readInt();
      // packed as the request was: the scale id in the low half, the segment start in the high
      int segmentStart = ByteUtil.highInt(additionalId);
      int scaleId = ByteUtil.lowInt(additionalId);
      ScaleSegments scaleSegments = segmentsByScale.get(scaleId);
      StatsSegment segment = (StatsSegment)scaleSegments.segmentAt(segmentStart);
      if (segment.getDevStats(devId) != null) {
        DevStats stats = new DevStats(in.getData(), in.position, len);
        stats.scale = scaleSegments.scaleInfo;
        in.position = stats.getEnd();
      } else {
        DevStats stats = new DevStats(in.getData(), in.position, len);
        stats.scale = scaleSegments.scaleInfo;
        in.position = stats.getEnd();
        segment.devStats.put(devId, stats);
      }
      // segmentStates must contain every device id in the response, or this throws. A device
      // already flagged as changed is not collected again.
      SegmentState state = segmentStates.get(devId);
      if (!state.changed) {
        state.changed = true;
        if (changedIds == null) {
          changedIds = new HashSet<Integer>();
        }
        changedIds.add(devId);
      }
    }
    // For each changed device, the last segment of every scale that has a next scale calls
    // loadUpperLayer with that next scale.
    if (changedIds != null) {
      for (int devId : changedIds) {
        for (ScaleInfo si : SCALES) {
          ScaleSegments scaleSegments = segmentsByScale.get(si.id);
          StatsSegment lastSegment = (StatsSegment)scaleSegments.last();
          if (lastSegment != null && scaleSegments.next != null) {
            lastSegment.loadUpperLayer(scaleSegments.next, devId);
          }
        }
      }
    }
  }

  boolean isTracked(int devId) {
    // With no state map set, every device counts as tracked.
    return segmentStates == null || segmentStates.get(devId) != null;
  }

  @Override
  public synchronized void onHeartbeatsReceived(RecordBatch batch) {
    // The clock is set once per batch, before any entry in it is processed.
    setTime(System.currentTimeMillis());
    for (RepositoryEntry entry : batch.getEntries()) {
      addEntry(entry);
    }
  }

  synchronized void addEntry(RepositoryEntry entry) {
    deviceStatsHandler.process(entry);
  }

  /**
   * Requests every segment of scale sf from the one containing from through the one after the one
   * containing to, skipping keys already requested for this device. Example, if segments are 100
   * long and floorToSegment rounds down: from 250 and to 430 give 200 to 500, so keys 200, 300 and
   * 400 are written.
   */
  private void fillSegments(final int devId, int from, int to, ScaleInfo sf) {
    SegmentState devState = segmentStates.get(devId);
    if (devState == null) {
      devState = new SegmentState();
      devState.id = devId;
      segmentStates.put(devId, devState);
      // A device seen for the first time first gets a record with key 0.
      updateBuffer.writeInt(devId);
      updateBuffer.writeLong(0);
    }
    int segFrom = sf.floorToSegment(from);
    int loadTo = sf.floorToSegment(to) + sf.segmentLen;
    // A reversed range is logged and cut down to a single segment.
    if (segFrom > loadTo) {
      log("\n\n >>>OOOOPS wrong segments range: " + segFrom +" - " + loadTo+ " scale " + sf.id + " \n\n");
      loadTo = segFrom + sf.segmentLen;
    }
    while (segFrom < loadTo) {
      long additionalId = ByteUtil.packLong(sf.id, segFrom);
      if (!devState.segmentKeys.contains(additionalId)) {
        updateBuffer.writeInt(devId);
        updateBuffer.writeLong(additionalId);
        devState.segmentKeys.add(additionalId);
      }
      segFrom += sf.segmentLen;
    }
  }

  synchronized void flushUpdates() {
    // Nothing is sent when no records are queued. Resetting afterwards stops records from being
    // sent twice.
    if (updateBuffer.remaining() != 0) {
      timeline.handleResponse(updateBuffer.toByteArray());
      updateBuffer.reset();
    }
  }

  /**
   * Returns (position, value) pairs of fieldId for devId with positions in [from, to), scanning
   * consecutive segments from indexOfSegment onward. Gaps are requested through fillSegments:
   * missing segments, segments without this device's stats, and the range after the last segment.
   * A first call can therefore return an empty buffer, and data appears once loadSegments has run.
   */
  public synchronized IntPairBuffer query(int devId, int fieldId, int from, int to, ScaleInfo sf) {
    ScaleSegments scaleSegments = getOrCreate(sf);
    int pos = scaleSegments.indexOfSegment(from, to);
    if (pos == -1) {
      fillSegments(devId, from, to, sf);
      return new IntPairBuffer();
    }
    IntPairBuffer b = new IntPairBuffer();

    int qPrevSegmentEnd = sf.floorToSegment(from) - sf.segmentLen;
    // MAX POINT OFFSET IN PREVIOUS RANGES
    int maxPos = 0;
    while (true) {
      if (pos == scaleSegments.segments.size()) {
        break;
      }
      SerialBlock segm = scaleSegments.segments.get(pos);
      pos++;
      boolean overlaps = NetUtils.rangesOverlap(from, to, segm.startIndex, segm.endIndex);
      // A segment that does not start where the previous one ended marks a gap to request.
      if (segm.startIndex != qPrevSegmentEnd) {
        if (overlaps) {
          fillSegments(devId, qPrevSegmentEnd, segm.startIndex, sf);
        } else {
          fillSegments(devId, qPrevSegmentEnd, Math.max(qPrevSegmentEnd + sf.segmentLen, to), sf);
        }
      }
      qPrevSegmentEnd = segm.endIndex;
      // The first segment that does not overlap the query ends the scan.
      if (!overlaps) {
        break;
      }
      DevStats devStats = ((StatsSegment)segm).getDevStats(devId);
      if (devStats == null) {
        ScaleInfo ssf = getScaleInfo(segm.typeId);
        fillSegments(devId, segm.startIndex, segm.endIndex, ssf);

        continue;
      }
      StatsBuffer buf = devStats.getStatsBuffer(fieldId);
      if (buf == null) {
        continue;
      }
      UnitFormatter format = buf.taggedField.units;
      ByteStream in = buf.getBuffer();
      // Each group is an unsigned short total length in bytes (including the 8-byte header), an
      // int start, and an unsigned short step, followed by the values. Example: group_len 20 with
      // sizeBytes 4 gives (20-8)/4 = 3 values, at start, start+step and start+2*step.
      while (in.position < in.limit) {
        int sizeBytes = buf.taggedField.sizeBytes;
        int group_begin = in.position;
        int group_len = in.readUnsignedShort();
        int start = in.readInt();
        int step = in.readUnsignedShort();
        int data_len = (group_begin + group_len - in.position) / sizeBytes;
        int end = start + (data_len - 1) * step;
        // GROUP OVERLAPS QUERY INTERVAL
        if (NetUtils.rangesOverlap(start, end, from, to)) {
          int sx = start;
          // maxPos starts at 0. A group that starts within one step of the previous group's end
          // continues the series, so its first point is marked. Every later point in a group is
          // marked.
          boolean adjoining = start <= maxPos + step;
          for (int i = 0; i != data_len; i++) {
            if (sx >= from && sx < to) {
              int value = in.readWord(sizeBytes);
              // For readOnly units, the stored value is shifted down by 256.
              if (format.readOnly) {
                value -= 256;
              }
              if (adjoining) {
                b.addMarked(sx, value);
              } else {
                b.add(sx, value);
              }
            } else {
              in.skip(sizeBytes);
            }
            sx += step;
            adjoining = true;
          }
        } else {
          in.skip(data_len * sizeBytes);
        }
        maxPos = end;
      }
    }
    // Any range left after the last segment read is requested.
    if (qPrevSegmentEnd < to) {
      fillSegments(devId, qPrevSegmentEnd, to, sf);
    }
    return b;
  }

  void setSegmentStates(Map<Integer, SegmentState> states) {
    this.segmentStates = states;
  }
}
