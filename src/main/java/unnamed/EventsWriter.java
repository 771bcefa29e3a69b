/*
 * Buffers device events into the latest time slot of a day-scaled segment store and saves slots
 * through the queue worker. Events go through recordEvent into the slot for the current time;
 * findSlot rolls to a new slot when the day changes and queues the old one, and process saves each
 * queued slot. configure must run first, since the store and the query helper are null until then.
 * The paused flag, set by close and cleared by reset, makes new entries and events be ignored.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes events to database. Extends {@link PeriodicQueueWorker}.
 */
public class EventsWriter extends PeriodicQueueWorker<BatchSlot> implements EntryCollection {
    public static final String DEFAULT_TABLE = "day_events";
    public String tableName = DEFAULT_TABLE;
    private TimeSegmentQuery writer;
    TimeSegmentStore buffer;

    /**
     * Initialize writer for the EventsWriter class.
     *
     * @param container parent instance.
     */
    public EventsWriter(AirControlServer container) {
        super(container);
        this.setThreadName("Events Writer");
    }

    /**
     * Qualifies the table name with the schema, builds the query helper on a new Database over the
     * same data source, and creates the day-scaled store's table.
     */
    public void configure(StorageContext ctx) {
        tableName = SqlUtil.qualify(ctx.getSchemaName(), tableName);
        Database connSrc = ctx.getConnection();
        SqlProvider queries = ctx.getTarget();
        writer = new TimeSegmentQuery(new Database(connSrc.getDataSource()), queries);
        buffer = new TimeSegmentStore(DayIndex.DAYS, tableName, connSrc, queries);
        buffer.createTable();
    }

    /**
     * Clears the pause, reloads the latest slot from the store and registers as a local listener
     * so onTreeEvent starts receiving events.
     */
    @Override
    public synchronized void reset() {
        super.reset();
        paused = false;
        shutdownScheduler();
        getContext().addLocalListener(this);
    }

    /**
     * @see PeriodicQueueWorker
     */
    @Override
    public void onResumed() {
        enqueue(buffer.getLatest());
        remove(5000);
    }

    /**
     * Persist cached state and transition to the paused state.
     *
     * @see PeriodicQueueWorker
     */
    @Override
    public synchronized void close() {
        getContext().removeListener(this);
        enqueue(buffer.getLatest());
        paused = true;
        super.close();
    }

    @Override
    public void flush() {
        buffer.dropTable();
        buffer.createTable();
    }

    /**
     * Add a new entry to cache.
     *
     * @param nowSec current time in seconds.
     * @param entry entry to be added.
     */
    @Override
    public synchronized void addEntry(int nowSec, ScaleInfo scaleInfo, EventBatch entry) {
        if (paused) return;
        // A zero time is replaced by the segment start of the entry's first event; with no events
        // it stays zero.
        nowSec = resolveStart(nowSec, scaleInfo, entry);
        BatchSlot buffer = this.buffer.createSegment(nowSec, scaleInfo);
        buffer.setBatch(entry);
        enqueue(buffer);
    }

    @Override
    public List<SerialBlock> getColumns() {
        List dataList = new ArrayList();
        dataList.add(this.buffer.getLatest().getBatch());
        return dataList;
    }

    @Override
    public Map<String, SerialBlock> parse(byte[] data) {
        // Input is a run of records, each an int device id and a long whose high int is a segment
        // start.
        ByteStream input = new ByteStream(data);
        HashMap recordsMap = new HashMap();
        PendingLookup pendingLookup = new PendingLookup(tableName);
        int nowSec = TimeUtil.nowSeconds();
        List<Integer> currentIds = new ArrayList<Integer>();
        while (input.hasRemaining()) {
            int devId = input.readInt();
            Long packed = input.readLong();
            int startSec = ByteUtil.highInt(packed);
            // A zero long or today's segment start is answered from memory; other ids and starts
            // are gathered for one database load.
            if (packed == 0 || DayIndex.DAYS.floorToSegment(nowSec) == startSec) {
                currentIds.add(devId);
            } else {
                pendingLookup.getIds().add(devId);
                pendingLookup.getBuckets().add(startSec);
            }
        }
        if (!currentIds.isEmpty()) {
            // findSlot may roll to a new day's slot here and queue the old one.
            BatchSlot buffer = findSlot(this.buffer, nowSec);
            collectMatching(currentIds, buffer, recordsMap);
        }
        if (!pendingLookup.getBuckets().isEmpty()) {
            for (BatchSlot buffer : writer.loadSegments(pendingLookup))
                collectMatching(pendingLookup.getIds(), buffer, recordsMap);
        }
        // Keys are the packed scale id and position as decimal text, so two slots with the same
        // pair keep only the last.
        return recordsMap;
    }

    @Override
    public Iterator<EventBatch> iterator() {
        return new EventIterator(this);
    }

    private void shutdownScheduler() {
        buffer.loadLatest();
    }

    @Override
    protected void process(BatchSlot element) {
        buffer.saveSegment(element);
    }

    private static int resolveStart(int nowSec, ScaleInfo scaleInfo, EventBatch entry) {
        if (nowSec == 0) {
            List<DeviceEvent> eventList = entry.getEvents();
            if (eventList == null || eventList.isEmpty()) return nowSec;
            nowSec = scaleInfo.floorToSegment(eventList.get(0).time);
        }
        return nowSec;
    }

    /**
     * Returns the latest slot when nowSec falls in its segment; otherwise queues that slot,
     * creates one at the new segment start and makes it latest.
     */
    private BatchSlot findSlot(TimeSegmentStore buffer, int nowSec) {
        BatchSlot slot = buffer.getLatest();
        ScaleInfo scaleInfo = slot.getSettings();
        int startTime = scaleInfo.floorToSegment(nowSec);
        if (startTime != slot.getPosition()) {
            this.enqueue(slot);
            slot = buffer.createSegment(startTime, scaleInfo);
            buffer.setLatest(slot);
        }
        return slot;
    }

    private void collectMatching(Collection<Integer> devIds, BatchSlot buffer, Map<String, SerialBlock> recordsMap) {
        if (buffer != null) {
            // The stored batch is not changed; a new batch with the same range and type receives
            // only the matching events, and a null slot adds nothing.
            EventBatch data = buffer.getBatch(), tempData = new EventBatch();
            tempData.startIndex = data.startIndex;
            tempData.endIndex = data.endIndex;
            tempData.typeId = data.typeId;
            List<DeviceEvent> l = data.getEvents();
            for (DeviceEvent event : l)
                if (devIds.contains(event.devId))
                    tempData.addEvent(event);
            int startSec = buffer.getSettings().id;
            int index = buffer.getPosition();
            recordsMap.put(Long.valueOf(ByteUtil.packLong(startSec, index)).toString(), tempData);
        }
    }

    /**
     * Store incoming event.
     *
     * @see PeriodicQueueWorker
     */
    @Override
    public synchronized void onTreeEvent(TreeEvent event) {
        if (event instanceof DeviceEvent && !paused) {
            this.recordEvent((DeviceEvent) event);
        }
    }

    private void recordEvent(DeviceEvent event) {
        if (paused) return;
        // Events are filed by arrival time, not by any time they carry.
        int nowSec = TimeUtil.nowSeconds();
        BatchSlot slot = findSlot(this.buffer, nowSec);
        EventBatch data = slot.getBatch();
        data.addEvent(event);
    }

}
