/*
 * Background queue worker that keeps one current in-memory segment for each of three scales
 * (seconds, minutes, hours), each backed by a table store from createStore. Cells arrive through
 * put into the current segment of their scale. When the clock passes that segment,
 * getCurrentBucket flushes it and queues it, and process saves it to its table. decode and
 * transform turn encoded bucket references into buckets, taking current segments from memory and
 * older ones from the tables. init must run before anything else, because it creates the stores
 * and table names that every other method uses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class StatisticsWriter extends PeriodicQueueWorker<StatsStore>
		implements RangeItemSource, StatisticsStorage
{
	public static final String SECONDS_NAME = "seconds_statistics";
	public static final String MINUTES_NAME = "minutes_statistics";
	public static final String HOURS_NAME = "hours_statistics";

	/**
	 * Replaced in init by names qualified with the schema, which decode uses for its lookups.
	 */
	public String secondsName = SECONDS_NAME;
	public String minutesName = MINUTES_NAME;
	public String hoursName = HOURS_NAME;
	private DeviceFieldUpdater heartbeatHandler;
	private SegmentTable<StatsStore> secondsStore;
	private SegmentTable<StatsStore> minutesStore;
	private SegmentTable<StatsStore> hoursStore;
	private StatisticSegmentStore storeRegistry;

	public StatisticsWriter(AirControlServer context)
	{
		super(context);
		// Events are handed to this updater, which is built with this writer.
		heartbeatHandler = new DeviceFieldUpdater(context, this);
		setThreadName("Statistics Writer");
	}

	/**
	 * Qualifies the names first, then creates the stores, then their tables. The segment registry
	 * gets its own Database on the same data source.
	 */
	public void init(StorageContext resources)
	{
		secondsName = SqlUtil.qualify(resources.getSchemaName(), secondsName);
		minutesName = SqlUtil.qualify(resources.getSchemaName(), minutesName);
		hoursName = SqlUtil.qualify(resources.getSchemaName(), hoursName);

		Database db = resources.getConnection();
		this.storeRegistry = new StatisticSegmentStore(new Database(db.getDataSource()));

		SqlProvider columns = resources.getTarget();
		this.secondsStore = createStore(ResolutionPreset.SECONDS_SCALE, secondsName, db, columns);
		this.minutesStore = createStore(ResolutionPreset.MINUTES_SCALE, minutesName, db, columns);
		this.hoursStore = createStore(ResolutionPreset.HOURS_SCALE, hoursName, db, columns);
		createTables();
	}

	/**
	 * Reloads the latest stored segment of each table before the worker is reset and this writer
	 * is registered as a listener again.
	 */
	@Override
	public synchronized void reset()
	{
		paused = false;
		shutdownScheduler();
		super.reset();
		getContext().addLocalListener(this);
	}

	@Override
	public void onResumed()
	{
		// Queues the current segments so the worker saves them.
		enqueue(secondsStore.getLatest());
		enqueue(minutesStore.getLatest());
		enqueue(hoursStore.getLatest());
		remove(5000);
	}

	@Override
	public synchronized void close()
	{
		// Unregisters first so that no new events arrive, then queues the current segments for
		// saving before pausing and closing.
		getContext().removeListener(this);
		enqueue(secondsStore.getLatest());
		enqueue(minutesStore.getLatest());
		enqueue(hoursStore.getLatest());
		paused = true;
		super.close();
	}

	@Override
	public synchronized void onHeartbeatsReceived(RecordBatch batch)
	{
		if (paused)
			return;

		for (RepositoryEntry beat : batch.getEntries())
		{
			this.onEvent(beat);
		}
	}

	/**
	 * Returns the cell at segId from the seconds, minutes and hours segments, in that order,
	 * creating empty ones when missing. segType is passed to getCurrentBucket as its time value.
	 */
	@Override
	public Collection<Cell> getRange(int segType, int segId)
	{
		Collection<Cell> result = new ArrayList<>();
		result.add(getCurrentBucket(secondsStore, segType).getOrCreate(segId));
		result.add(getCurrentBucket(minutesStore, segType).getOrCreate(segId));
		result.add(getCurrentBucket(hoursStore, segType).getOrCreate(segId));

		return result;
	}

	@Override
	public synchronized void onEvent(RepositoryEntry obj)
	{
		if (paused)
			return;

		this.heartbeatHandler.process(obj);
	}

	/**
	 * Chooses the store by the cell's scale and replaces the bucket at index with a copy carrying
	 * that segment's position. Unknown scales are ignored.
	 */
	@Override
	public synchronized void put(int currentSeconds, int index, Cell cell)
	{
		if (paused)
			return;

		ScaleInfo settings = cell.scale;
		switch (TimeScale.Unit.fromCode(settings.id))
		{
		case SECONDS:
		{
			StatsStore store = getCurrentBucket(secondsStore, currentSeconds);
			store.putBucket(index, store.copyBucket(index, cell));
			break;
		}
		case MINUTES:
		{
			StatsStore store = getCurrentBucket(minutesStore, currentSeconds);
			store.putBucket(index, store.copyBucket(index, cell));
			break;
		}
		case HOURS:
		{
			StatsStore store = getCurrentBucket(hoursStore, currentSeconds);
			store.putBucket(index, store.copyBucket(index, cell));
			break;
		}
		default:	break;
		}
	}

	/**
	 * Drops and recreates all three tables, while the current in-memory segments are kept.
	 */
	@Override
	public synchronized void flush()
	{
		secondsStore.dropTable();
		minutesStore.dropTable();
		hoursStore.dropTable();
		createTables();
	}

	/**
	 * Output records use the layout that writeEntry writes.
	 */
	@Override
	public synchronized byte[] transform(byte[] entries)
	{
		ByteStream result = new ByteStream();
		for (PageIndex bucket : decode(entries, true))
			writeEntry(bucket, bucket.getLimit(), bucket.scale, bucket.getPosition(), result);
		return result.toByteArray();
	}

	/**
	 * Each input record is an int bucket index and a long split into a scale id by lowInt and a
	 * segment by highInt. A packed value of 0, or a segment equal to the current one for that
	 * scale, is served from memory: with returnEmptylBuckets every scale's bucket at that index is
	 * added, otherwise only the matching scale's. Other records are grouped per scale, so an older
	 * minutes segment is added to the minutes lookup, and all of them are loaded in one storage
	 * call at the end.
	 */
	@Override
	public synchronized List<PageIndex> decode(byte[] data, boolean returnEmptylBuckets)
	{
		ByteStream reader = new ByteStream(data);
		List<PageIndex> buckets = new ArrayList<>();
		Map<Integer, PendingLookup> requests = new HashMap<>();
		requests.put(ResolutionPreset.SECONDS_SCALE.id, new PendingLookup(secondsName));
		requests.put(ResolutionPreset.MINUTES_SCALE.id, new PendingLookup(minutesName));
		requests.put(ResolutionPreset.HOURS_SCALE.id, new PendingLookup(hoursName));
		// Set only when some record needs storage, so that a request served entirely from memory
		// makes no database call.
		boolean canReadFromStorage = false;
		final int currentSeconds = TimeUtil.nowSeconds();

		while (reader.hasRemaining())
		{
			final int statusListenerFlags = reader.readInt();
			long scaleAndPosition = reader.readLong();
			int scaleId = ByteUtil.lowInt(scaleAndPosition);
			int statusListenerId = ByteUtil.highInt(scaleAndPosition);
			ScaleInfo settings = StatisticSegmentStore.segmentTypes.get(scaleId);
			if (scaleAndPosition == 0
					|| (settings != null && settings.floorToSegment(currentSeconds) == statusListenerId))
			{
				if (returnEmptylBuckets || scaleId == ResolutionPreset.SECONDS_SCALE.id)
					addBucketEntry(buckets, statusListenerFlags, getCurrentBucket(secondsStore, currentSeconds));

				if (returnEmptylBuckets || scaleId == ResolutionPreset.MINUTES_SCALE.id)
					addBucketEntry(buckets, statusListenerFlags, getCurrentBucket(minutesStore, currentSeconds));

				if (returnEmptylBuckets || scaleId == ResolutionPreset.HOURS_SCALE.id)
					addBucketEntry(buckets, statusListenerFlags, getCurrentBucket(hoursStore, currentSeconds));
			}
			else
			{
				PendingLookup lookup = requests.get(scaleId);
				lookup.getBuckets().add(statusListenerId);
				lookup.getIds().add(statusListenerFlags);
				canReadFromStorage = true;
			}
		}

		if (canReadFromStorage)
			for (PageIndex bucket : storeRegistry.loadSegments(requests))
				buckets.add(bucket);

		return buckets;
	}

	@Override
	public Iterator<? extends StatsContainer> iterator(ScaleInfo settings)
	{
		switch (TimeScale.Unit.fromCode(settings.id))
		{
		case SECONDS:  return secondsStore.iterator();
		case MINUTES:  return minutesStore.iterator();
		case HOURS:    return hoursStore.iterator();
		// Scales other than seconds, minutes and hours are rejected with DataAccessException.
		default:
			throw new DataAccessException("Not supported scale info " + settings.toString());
		}
	}

	protected abstract SegmentTable<StatsStore> createStore(ScaleInfo settings, String tableName, Database db, SqlProvider colDesc);

	protected void createTables()
	{
		this.secondsStore.createTable();
		this.minutesStore.createTable();
		this.hoursStore.createTable();
	}

	/**
	 * Loads the latest stored segment of each table into its store.
	 */
	protected void shutdownScheduler()
	{
		this.secondsStore.loadLatest();
		this.minutesStore.loadLatest();
		this.hoursStore.loadLatest();
	}

	@Override
	protected void process(StatsStore writer)
	{
		ScaleInfo settings = writer.getSettings();

		switch (TimeScale.Unit.fromCode(settings.id))
		{
		case SECONDS:		this.secondsStore.saveSegment(writer); break;
		case MINUTES:		this.minutesStore.saveSegment(writer); break;
		case HOURS:			this.hoursStore.saveSegment(writer); break;
		default:	break;
		}
	}

	/**
	 * Adds only buckets that already exist. Unlike getRange, it never creates them.
	 */
	private void addBucketEntry(Collection<PageIndex> buckets, int index, StatsStore trackerStorage)
	{
		PageIndex bucket = trackerStorage.getBucket(index);

		if (bucket != null)
			buckets.add(bucket);
	}

	/**
	 * When floorToSegment(now) differs from the latest segment's position, the old segment is
	 * flushed and queued for saving, and a new segment at the floored time becomes the latest.
	 * Otherwise the latest segment is returned as it is.
	 */
	private StatsStore getCurrentBucket(SegmentTable<StatsStore> store, int currentSeconds)
	{
		StatsStore tracker = store.getLatest();
		int position = tracker.getPosition();
		ScaleInfo settings = tracker.getSettings();
		int segment = settings.floorToSegment(currentSeconds);
		if (segment != position)
		{
			tracker.flushAll();
			this.enqueue(tracker);
			tracker = store.createSegment(segment, settings);
			store.setLatest(tracker);
		}

		return tracker;
	}

	private void writeEntry(StatusListener bucket, int index, ScaleInfo settings, int segId, ByteStream result)
	{
		if (bucket != null)
		{
			long scaleAndPosition = ByteUtil.packLong(settings.id, segId);
			result.writeInt(index);
			result.writeLong(scaleAndPosition);
			// A placeholder for the payload length. After the bucket writes its payload, the
			// number of bytes written (20 for a 20-byte payload) is written into the placeholder's
			// 4 bytes.
			result.writeZeroInt();
			int limit = result.limit;
			bucket.onStatusChanged(result, true);
			result.putInt(result.limit - limit, limit - 4);
		}
	}
}
