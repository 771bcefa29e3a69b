/*
 * Holds the statistics of one time slot, starting at startIndex, at the scale given by typeId,
 * keyed by device id. Each DevStats can be tied to the same device's DevStats in the next segment,
 * through copyFrom, applyChange, loadUpperLayer or getOrCreateDevStats. onStatusChanged writes a
 * zero byte, an unsigned short count and one length-prefixed record per device, and readBody
 * parses that same layout back.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Представляет запись в STATS за один квант времени
 *
 */
public class StatsSegment extends SerialBlock implements StatsContainer {
    /**
     * Device id to stats for this slot; getDevStatsMap hands out this same map.
     */
    public Map<Integer, DevStats> devStats = new HashMap<>();

    public DevStats getDevStats(int devId) {
        return devStats.get(devId);
    }

    /**
     * Builds a missing entry with the scale for typeId, links it to the next segment's entry
     * before initialize runs, and stores it; later calls for that id return the stored instance.
     */
    public DevStats getOrCreateDevStats(int devId) {
        DevStats result = devStats.get(devId);
        if (result == null) {
            result = new DevStats();
            result.scale = ResolutionPreset.getScaleInfo(typeId);
            // Recursing through next creates this device's entry in every following segment,
            // stopping at the first one whose next is null.
            if (next != null) {
                result.upperLayerDevStats = ((StatsSegment) next).getOrCreateDevStats(devId);
            }
            result.initialize();
            devStats.put(devId, result);
        }
        return result;
    }

    /**
     * Makes other the next segment and gives each existing device an entry there, creating missing
     * ones, before relinking.
     */
    @Override
    public void copyFrom(SerialBlock other) {
        this.next = other;
        for (Integer id : devStats.keySet()) {
            // создаем записи в аплинке
            DevStats ds = devStats.get(id);
            ds.upperLayerDevStats = ((StatsSegment) other).getOrCreateDevStats(id);
            ds.linkUpperLayer();
        }
    }

    @Override
    public void start() {
        logDebug("closing STATS-SEGMENT for time " + startIndex + " of scale " + typeId);
        // Only nested scales close their per-device stats.
        if (ResolutionPreset.getScaleInfo(typeId).nested) {
            for (Integer devId : devStats.keySet()) {
                DevStats devStats = this.devStats.get(devId);
                devStats.flush();
            }
        }
    }

    /**
     * Uses the segment at this slot's startIndex as next; a device missing there gets a null upper
     * link.
     */
    @Override
    public void applyChange(ScaleSegments segments) {
        StatsSegment theSeg = (StatsSegment) segments.segmentAt(startIndex);
        next = theSeg;
        for (Integer id : devStats.keySet()) {
            DevStats ds = devStats.get(id);
            ds.upperLayerDevStats = theSeg.devStats.get(id);
            ds.linkUpperLayer();
        }
    }

    /**
     * Resolves next from segments only when it is still unset; then relinks just the given device,
     * and does nothing if this segment has no entry for it.
     */
    public void loadUpperLayer(ScaleSegments segments, int devId) {
        if (next == null) {
            next = (StatsSegment) segments.segmentAt(startIndex);
        }
        DevStats ds = devStats.get(devId);
        if (ds != null) {
            ds.upperLayerDevStats = ((StatsSegment) next).devStats.get(devId);
            if (ds.upperLayerDevStats != null) {
                ds.linkUpperLayer();
            } else {
                logDebug("ooooooooops devStats.upperLayerDevStats  is NULL");
            }
        }
    }

    @Override
    public void onStatusChanged(ByteStream out, boolean updateMap) {
        logDebug("saving stats segement scale " + typeId + ", start " + TimeUtil.formatTimestamp(startIndex) + " numDevs " + devStats.keySet().size());
        out.writeByte(0);
        out.writeShort(devStats.size());
        for (Integer devId : devStats.keySet()) {
            DevStats ds = devStats.get(devId);
            out.writeInt(devId);
            // placeholder for the record length, patched after the record is written
            out.writeZeroInt();
            int tail = out.limit;
            ds.writeTo(out, updateMap);
            // Writes the record length into the four placeholder bytes before tail: if tail is 100
            // and the record ends at 130, the value 30 goes in at 96.
            out.putInt(out.limit - tail, tail - 4);
        }
    }

    @Override
    public void finish() {
        for (Integer devId : devStats.keySet()) {
            DevStats ds = devStats.get(devId);
            ds.finish();
        }
    }

    @Override
    public SerialBlock readBody(ByteStream in) {
        payload = in.getData();
        in.readUnsignedByte(); // leading byte, ignored
        int numDevStats = in.readUnsignedShort();

        for (int deviceIndex = 0; deviceIndex != numDevStats; deviceIndex++) {
            int devId = in.readInt();
            int dataLen = in.readInt();
            // Each DevStats is built on the shared payload at the record's offset and length, and
            // skip then moves to the next device id.
            DevStats ds = new DevStats(payload, in.position, dataLen);
            ds.scale = ResolutionPreset.getScaleInfo(typeId);
            devStats.put(devId, ds);
            in.skip(dataLen);
        }
        return this;
    }

    @Override
    public String toString() {
        return "StatsSegment [" + TimeUtil.formatTimestamp(startIndex)
                + " scale " + typeId + ", devs " + devStats.size() + "]";
    }

    @Override
    public int getTime() {
        return startIndex;
    }

    @Override
    public Map<Integer, ? extends DevStats> getDevStatsMap() {
        return devStats;
    }
}
