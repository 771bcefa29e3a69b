/*
 * Walks segment timestamps for the batch loop. For each batch, it points the shared lookup at
 * those timestamps and collects configuration details from the matching event segments into the
 * shared map.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class EventIdBatchSource implements BatchSource<Integer> {
  final Iterator<Integer> iterator;
  final PendingLookup timestamps;
  final TimeSegmentQuery eventSource;
  final Map<Integer, ConfigDetail> detailsMap;
  final ConfigurationDetailsMigration owner;

  EventIdBatchSource(ConfigurationDetailsMigration owner, Iterator<Integer> iterator,
      PendingLookup timestamps, TimeSegmentQuery eventSource, Map<Integer, ConfigDetail> detailsMap) {
    this.owner = owner;
    this.iterator = iterator;
    this.timestamps = timestamps;
    this.eventSource = eventSource;
    this.detailsMap = detailsMap;
  }

  @Override public Integer next() {
    return iterator.next();
  }

  @Override
  public void writeBatch(List<Integer> batch) {
    Set<Integer> idsMap = timestamps.getIds();
    // Clearing first means each load sees only the current batch and no ids left over from earlier
    // batches.
    idsMap.clear();
    idsMap.addAll(batch);
    owner.collectDetails(eventSource, timestamps, detailsMap);
  }
}
