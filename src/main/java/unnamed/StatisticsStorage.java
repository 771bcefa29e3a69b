package unnamed;

import java.util.List;

/**
 * The statistics store as the server uses it: takes device heartbeat records, and answers bucket
 * requests from clients (an int bucket index and a long packing scale id and segment start, per
 * request) with the buckets in their stored byte form.
 */
public interface StatisticsStorage {
	/** Adds one device heartbeat record to the current buckets. */
	void onEvent(RepositoryEntry entry);

	/** The buckets asked for; empty ones too when returnEmptyBuckets is set. */
	List<PageIndex> decode(byte[] requests, boolean returnEmptyBuckets);

	/** The buckets asked for, written out in one byte array. */
	byte[] transform(byte[] requests);

	/** Drops all statistics. */
	void flush();

	void reset();

	void close();
}
