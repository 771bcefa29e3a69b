package unnamed;

import java.util.Queue;

/**
 * Iterator whose queue and segment loading both throw, so any use that reaches either load fails
 * with UnsupportedOperationException.
 */
class SegmentLoader extends QueueBackedIterator<EventBatch, Integer> {
    final EventBuffer owner;

    @Override
    protected Queue<Integer> loadQueue() {
        throw new UnsupportedOperationException("getSegmentsIndex() not implemented.");
    }

    @Override
    protected EventBatch createElement(String str, Integer num) {
        throw new UnsupportedOperationException("getSegment() not implemented.");
    }

    SegmentLoader(EventBuffer eventBuffer, String str) {
        super(str);
        this.owner = eventBuffer;
    }
}
