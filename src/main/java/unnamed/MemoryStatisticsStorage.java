package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps second, minute and hour windows, each with a current bucket and an archive of earlier
 * buckets keyed by packed scale id and segment start.
 */
public class MemoryStatisticsStorage implements RangeItemSource, StatisticsStorage {
    /**
     * Maps each preset id to its preset so that decode can find the scale from a packed key.
     */
    private static Map<Integer, ScaleInfo> typeByKey = new HashMap();
    private DeviceFieldUpdater storage;
    private RollingWindow hourWindow = new RollingWindow(this);
    private RollingWindow minuteWindow;
    private RollingWindow secondWindow;

    MemoryStatisticsStorage(AirControlServer airControlServer) {
        this.hourWindow.period = ResolutionPreset.HOURS_SCALE;
        this.minuteWindow = new RollingWindow(this);
        this.minuteWindow.period = ResolutionPreset.MINUTES_SCALE;
        this.secondWindow = new RollingWindow(this);
        this.secondWindow.period = ResolutionPreset.SECONDS_SCALE;
        this.storage = new DeviceFieldUpdater(airControlServer, this);
    }

    /**
     * Looks up an archived bucket only; a missing key adds nothing.
     */
    private void collectBucket(long key, int devId, RollingWindow rollingWindow, Collection<PageIndex> collection) {
        StatsStore statsStore = rollingWindow.archive.get(key);
        if (statsStore != null) {
            addPage(collection, devId, statsStore);
        }
    }

    /**
     * With allScales set, all three scales are collected; otherwise only the scale whose id is
     * scaleId, in the fixed order second, minute, hour.
     */
    private void collectForScale(boolean allScales, Collection<PageIndex> collection, int time, int devId, int scaleId) {
        // bucketFor may roll the window over and archive its current bucket as a side effect.
        if (allScales || scaleId == ResolutionPreset.SECONDS_SCALE.id) {
            addPage(collection, devId, bucketFor(this.secondWindow, time));
        }
        if (allScales || scaleId == ResolutionPreset.MINUTES_SCALE.id) {
            addPage(collection, devId, bucketFor(this.minuteWindow, time));
        }
        if (allScales || scaleId == ResolutionPreset.HOURS_SCALE.id) {
            addPage(collection, devId, bucketFor(this.hourWindow, time));
        }
    }

    private void collectFromWindow(Collection<PageIndex> collection, int devId, Long key, int scaleId) {
        // Any unknown scale id adds nothing.
        switch (TimeScale.Unit.fromCode(scaleId)) {
            case SECONDS:
                collectBucket(key.longValue(), devId, this.secondWindow, collection);
                return;
            case MINUTES:
                collectBucket(key.longValue(), devId, this.minuteWindow, collection);
                return;
            case HOURS:
                collectBucket(key.longValue(), devId, this.hourWindow, collection);
                return;
            default:
                return;
        }
    }

    // Returns the window's current bucket, archiving it first when the segment has moved on.
    private StatsStore bucketFor(RollingWindow rollingWindow, int time) {
        // Example: if floorToSegment gives 3600 for both the current start and time, the same
        // bucket is returned; if time lands in the next segment, the old one is flushed, archived
        // and replaced.
        StatsStore statsStore = rollingWindow.current;
        int floorToSegment = rollingWindow.period.floorToSegment(time);
        if (statsStore != null && floorToSegment == statsStore.getPosition()) {
            return statsStore;
        }
        if (statsStore != null) {
            // Flushed before setCurrent moves it into the archive.
            statsStore.flushAll();
        }
        StatsStore segment = new StatsStore(floorToSegment, rollingWindow.period);
        rollingWindow.setCurrent(segment);
        return segment;
    }

    private static void addPage(Collection<PageIndex> collection, int devId, StatsStore statsStore) {
        PageIndex bucket = statsStore.getBucket(devId);
        if (bucket != null) {
            collection.add(bucket);
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Drops all current and archived buckets in every window.
     */
    @Override
    public void flush() {
        this.hourWindow.reset();
        this.minuteWindow.reset();
        this.secondWindow.reset();
    }

    @Override
    public synchronized void put(int time, int devId, Cell devStats) {
        ScaleInfo scaleInfo = devStats.scale;
        switch (TimeScale.Unit.fromCode(scaleInfo.id)) {
            case SECONDS:
                StatsStore secondBucket = bucketFor(this.secondWindow, time);
                // The value is copied into the bucket, so later changes to devStats do not reach
                // the stored one.
                secondBucket.putBucket(devId, secondBucket.copyBucket(devId, devStats));
                return;
            case MINUTES:
                StatsStore minuteBucket = bucketFor(this.minuteWindow, time);
                minuteBucket.putBucket(devId, minuteBucket.copyBucket(devId, devStats));
                return;
            case HOURS:
                StatsStore hourBucket = bucketFor(this.hourWindow, time);
                hourBucket.putBucket(devId, hourBucket.copyBucket(devId, devStats));
                return;
            default:
                return;
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void onEvent(RepositoryEntry repositoryEntry) {
        this.storage.process(repositoryEntry);
    }

    @Override
    public void remove(int i) {
    }

    @Override
    public Collection<Cell> getRange(int time, int devId) {
        // Always returns three entries, in second, minute, hour order, creating them when absent.
        Collection<Cell> cells = new ArrayList();
        cells.add(bucketFor(this.secondWindow, time).getOrCreate(devId));
        cells.add(bucketFor(this.minuteWindow, time).getOrCreate(devId));
        cells.add(bucketFor(this.hourWindow, time).getOrCreate(devId));
        return cells;
    }

    @Override
    public Iterator<? extends StatsContainer> iterator(ScaleInfo scaleInfo) {
        throw new UnsupportedOperationException("iterator() not implemented.");
    }

    @Override
    public byte[] transform(byte[] bytes) {
        ByteStream byteStream = new ByteStream();
        // Decodes with returnEmptyBuckets set, then rewrites each page using its own limit, scale and position.
        for (PageIndex pageIndex : decode(bytes, true)) {
            writePage(pageIndex, pageIndex.getLimit(), pageIndex.scale, pageIndex.getPosition(), byteStream);
        }
        return byteStream.toByteArray();
    }

    @Override
    public List<PageIndex> decode(byte[] bArr, boolean returnEmptyBuckets) {
        ByteStream byteStream = new ByteStream(bArr);
        List<PageIndex> pages = new ArrayList();
        // The current time is read once, so all records in one call are judged against the same
        // moment.
        int nowSeconds = TimeUtil.nowSeconds();
        while (byteStream.hasRemaining()) {
            // Each record is an int followed by a packed long key.
            int devId = byteStream.readInt();
            // the key packs the scale id (low half) and the segment start (high half)
            Long key = Long.valueOf(byteStream.readLong());
            int scaleId = ByteUtil.lowInt(key.longValue());
            int segmentStart = ByteUtil.highInt(key.longValue());
            ScaleInfo scaleInfo = typeByKey.get(Integer.valueOf(scaleId));
            // A zero key, or a key whose segment is the current one, is served from the live
            // buckets; any other key comes from the archive.
            if (key.longValue() == 0 || (scaleInfo != null && scaleInfo.floorToSegment(nowSeconds) == segmentStart)) {
                collectForScale(returnEmptyBuckets, pages, nowSeconds, devId, scaleId);
            } else {
                collectFromWindow(pages, devId, key, scaleId);
            }
        }
        return pages;
    }

    private static void writePage(StatusListener statusListener, int devId, ScaleInfo scaleInfo, int segmentStart, ByteStream byteStream) {
        if (statusListener != null) {
            // Packs the scale id and segmentStart the same way the archive keys are packed, so decode
            // can split them back apart.
            long packLong = ByteUtil.packLong(scaleInfo.id, segmentStart);
            byteStream.writeInt(devId);
            byteStream.writeLong(packLong);
            // length placeholder, patched once the page has been written
            byteStream.writeZeroInt();
            // Remembers where the page body starts so its length can be written afterwards.
            int bodyStart = byteStream.limit;
            statusListener.onStatusChanged(byteStream, true);
            // Writes the body length into the four-byte placeholder just before the body.
            byteStream.putInt(byteStream.limit - bodyStart, bodyStart - 4);
        }
    }

    static {
        typeByKey.put(Integer.valueOf(ResolutionPreset.HOURS_SCALE.id), ResolutionPreset.HOURS_SCALE);
        typeByKey.put(Integer.valueOf(ResolutionPreset.MINUTES_SCALE.id), ResolutionPreset.MINUTES_SCALE);
        typeByKey.put(Integer.valueOf(ResolutionPreset.SECONDS_SCALE.id), ResolutionPreset.SECONDS_SCALE);
    }
}
