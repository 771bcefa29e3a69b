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
    private void collectBucket(long j, int i, RollingWindow rollingWindow, Collection<PageIndex> collection) {
        StatsStore statsStore = rollingWindow.archive.get(j);
        if (statsStore != null) {
            addPage(collection, i, statsStore);
        }
    }

    /**
     * With z set, all three scales are collected; otherwise only the scale whose id is i3, in the
     * fixed order second, minute, hour.
     */
    private void collectForScale(boolean z, Collection<PageIndex> collection, int i, int i2, int i3) {
        // bucketFor may roll the window over and archive its current bucket as a side effect.
        if (z || i3 == ResolutionPreset.SECONDS_SCALE.id) {
            addPage(collection, i2, bucketFor(this.secondWindow, i));
        }
        if (z || i3 == ResolutionPreset.MINUTES_SCALE.id) {
            addPage(collection, i2, bucketFor(this.minuteWindow, i));
        }
        if (z || i3 == ResolutionPreset.HOURS_SCALE.id) {
            addPage(collection, i2, bucketFor(this.hourWindow, i));
        }
    }

    private void collectFromWindow(Collection<PageIndex> collection, int i, Long l, int i2) {
        // Any unknown scale id adds nothing.
        switch (TimeScale.Unit.fromCode(i2)) {
            case SECONDS:
                collectBucket(l.longValue(), i, this.secondWindow, collection);
                return;
            case MINUTES:
                collectBucket(l.longValue(), i, this.minuteWindow, collection);
                return;
            case HOURS:
                collectBucket(l.longValue(), i, this.hourWindow, collection);
                return;
            default:
                return;
        }
    }

    // Returns the window's current bucket, archiving it first when the segment has moved on.
    private StatsStore bucketFor(RollingWindow rollingWindow, int i) {
        // Example: if floorToSegment gives 3600 for both the current start and i, the same bucket
        // is returned; if i lands in the next segment, the old one is flushed, archived and
        // replaced.
        StatsStore statsStore = rollingWindow.current;
        int floorToSegment = rollingWindow.period.floorToSegment(i);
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

    private static void addPage(Collection<PageIndex> collection, int i, StatsStore statsStore) {
        PageIndex bucket = statsStore.getBucket(i);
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
    public synchronized void put(int i, int i2, Cell devStats) {
        ScaleInfo scaleInfo = devStats.scale;
        switch (TimeScale.Unit.fromCode(scaleInfo.id)) {
            case SECONDS:
                StatsStore bucketFor = bucketFor(this.secondWindow, i);
                // The value is copied into the bucket, so later changes to devStats do not reach
                // the stored one.
                bucketFor.putBucket(i2, bucketFor.copyBucket(i2, devStats));
                return;
            case MINUTES:
                StatsStore bucketFor2 = bucketFor(this.minuteWindow, i);
                bucketFor2.putBucket(i2, bucketFor2.copyBucket(i2, devStats));
                return;
            case HOURS:
                StatsStore bucketFor3 = bucketFor(this.hourWindow, i);
                bucketFor3.putBucket(i2, bucketFor3.copyBucket(i2, devStats));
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
    public Collection<Cell> getRange(int i, int i2) {
        // Always returns three entries, in second, minute, hour order, creating them when absent.
        Collection<Cell> arrayList = new ArrayList();
        arrayList.add(bucketFor(this.secondWindow, i).getOrCreate(i2));
        arrayList.add(bucketFor(this.minuteWindow, i).getOrCreate(i2));
        arrayList.add(bucketFor(this.hourWindow, i).getOrCreate(i2));
        return arrayList;
    }

    @Override
    public Iterator<? extends StatsContainer> iterator(ScaleInfo scaleInfo) {
        throw new UnsupportedOperationException("iterator() not implemented.");
    }

    @Override
    public byte[] transform(byte[] bytes) {
        ByteStream byteStream = new ByteStream();
        // Decodes with z set, then rewrites each page using its own limit, scale and position.
        for (PageIndex pageIndex : decode(bytes, true)) {
            writePage(pageIndex, pageIndex.getLimit(), pageIndex.scale, pageIndex.getPosition(), byteStream);
        }
        return byteStream.toByteArray();
    }

    @Override
    public List<PageIndex> decode(byte[] bArr, boolean z) {
        ByteStream byteStream = new ByteStream(bArr);
        List<PageIndex> arrayList = new ArrayList();
        // The current time is read once, so all records in one call are judged against the same
        // moment.
        int nowSeconds = TimeUtil.nowSeconds();
        while (byteStream.hasRemaining()) {
            // Each record is an int followed by a packed long key.
            int readInt = byteStream.readInt();
            // the key packs the scale id (low half) and the segment start (high half)
            Long valueOf = Long.valueOf(byteStream.readLong());
            int lowInt = ByteUtil.lowInt(valueOf.longValue());
            int highInt = ByteUtil.highInt(valueOf.longValue());
            ScaleInfo scaleInfo = typeByKey.get(Integer.valueOf(lowInt));
            // A zero key, or a key whose segment is the current one, is served from the live
            // buckets; any other key comes from the archive.
            if (valueOf.longValue() == 0 || (scaleInfo != null && scaleInfo.floorToSegment(nowSeconds) == highInt)) {
                collectForScale(z, arrayList, nowSeconds, readInt, lowInt);
            } else {
                collectFromWindow(arrayList, readInt, valueOf, lowInt);
            }
        }
        return arrayList;
    }

    private static void writePage(StatusListener statusListener, int i, ScaleInfo scaleInfo, int i2, ByteStream byteStream) {
        if (statusListener != null) {
            // Packs the scale id and i2 the same way the archive keys are packed, so decode can
            // split them back apart.
            long packLong = ByteUtil.packLong(scaleInfo.id, i2);
            byteStream.writeInt(i);
            byteStream.writeLong(packLong);
            // length placeholder, patched once the page has been written
            byteStream.writeZeroInt();
            // Remembers where the page body starts so its length can be written afterwards.
            int i3 = byteStream.limit;
            statusListener.onStatusChanged(byteStream, true);
            // Writes the body length into the four-byte placeholder just before the body.
            byteStream.putInt(byteStream.limit - i3, i3 - 4);
        }
    }

    static {
        typeByKey.put(Integer.valueOf(ResolutionPreset.HOURS_SCALE.id), ResolutionPreset.HOURS_SCALE);
        typeByKey.put(Integer.valueOf(ResolutionPreset.MINUTES_SCALE.id), ResolutionPreset.MINUTES_SCALE);
        typeByKey.put(Integer.valueOf(ResolutionPreset.SECONDS_SCALE.id), ResolutionPreset.SECONDS_SCALE);
    }
}
