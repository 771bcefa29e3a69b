/*
 * Holds one time segment of one scale as a map from bucket index to PageIndex, and stamps each
 * bucket it makes with the segment's scale and start position. StatisticsWriter fills it through
 * putBucket and getOrCreate and calls flushAll before queueing the segment for saving.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class StatsStore extends NodeState implements StatsContainer
{
	private Map<Integer, PageIndex> buckets = new HashMap<>();

	public StatsStore(int position, ScaleInfo settings)
	{
		super(position, settings);
	}

	/**
	 * Unlike newBucket, sets no limit and takes the position from its argument.
	 */
	public static PageIndex createBucket(ScaleInfo settings, int position)
	{
		PageIndex bucket = new PageIndex();
		bucket.setOffset(position);
		bucket.scale = settings;
		bucket.initialize();
		return bucket;
	}

	/**
	 * Wraps stored bytes in a bucket for bucketId and registers it, replacing any bucket already
	 * at that index.
	 */
	public PageIndex loadBucket(int bucketId, byte[] bytes)
	{
		PageIndex bucket = newBucket(bucketId);
		bucket.data = bytes;
		bucket.length = bytes.length;
		bucket.refresh();
		bucket.setOffset(getPosition());
		getBuckets().put(bucketId, bucket);
		return bucket;
	}

	/**
	 * Not registered in the map. Callers that need that use getOrCreate.
	 */
	public PageIndex newBucket(int bucketId)
	{
		PageIndex bucket = new PageIndex();
		bucket.scale = getSettings();
		bucket.initialize();
		bucket.setLimit(bucketId);
		bucket.setOffset(getPosition());
		return bucket;
	}

	public PageIndex copyBucket(int bucketId, Cell source)
	{
		PageIndex bucket = new PageIndex();
		bucket.scale = getSettings();
		bucket.bucketIndex = source.bucketIndex;
		// The source's data array is shared, not copied.
		bucket.data = source.data;
		bucket.length = source.length;
		bucket.generation = source.generation;
		bucket.setOffset(getPosition());
		bucket.setLimit(bucketId);
		return bucket;
	}

	public Map<Integer, PageIndex> getBuckets()
	{
		return buckets;
	}

	@Override
	public void reset()
	{
		buckets.clear();
	}

	public void putBucket(int bucketIndex, PageIndex bucket)
	{
		buckets.put(bucketIndex, bucket);
	}

	/**
	 * Creates and registers an empty bucket on the first request for an index.
	 */
	public PageIndex getOrCreate(int bucketIndex)
	{
		PageIndex bucket = buckets.get(bucketIndex);
		if (bucket == null)
		{
			bucket = newBucket(bucketIndex);
			buckets.put(bucketIndex, bucket);
		}

		return bucket;
	}

	public PageIndex getBucket(int bucketIndex)
	{
		return buckets.get(bucketIndex);
	}

	@Override
	public Map<Integer, ? extends Cell> getDevStatsMap()
	{
		return buckets;
	}

	@Override
	public int getTime()
	{
		return getPosition();
	}

	public void flushAll()
	{
		for (PageIndex bucket : buckets.values())
			bucket.flush();
	}
}
