/*
 * Walks the slots of an EventsWriter's store and returns each slot's batch; removal always throws.
 */
package unnamed;

import java.util.Iterator;

class EventIterator implements Iterator {
    private Iterator<BatchSlot> slots;
    final EventsWriter writer;

    EventIterator(EventsWriter writer) {
        this.writer = writer;
        // Needs the writer to be configured first, since its store is null until then.
        slots = writer.buffer.iterator();
    }

    @Override
    public boolean hasNext() {
        return slots.hasNext();
    }

    public EventBatch nextBatch() {
        return slots.next().getBatch();
    }

    /**
     * Currently unsupported operation.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }

    @Override
    public Object next() {
        // The raw Iterator type makes this return Object; through EventsWriter.iterator callers
        // see EventBatch values.
        return nextBatch();
    }

}
