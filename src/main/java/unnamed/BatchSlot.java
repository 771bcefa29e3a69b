/*
 * Pairs a time position, kept in NodeState, with an EventBatch that covers one segment starting
 * there. The batch's start index is the position and its end index adds the scale's segmentLen.
 * Ordering subtracts positions, so slots sort by start.
 */
package unnamed;

public class BatchSlot extends NodeState implements Sequenced {
    private EventBatch batch;

    public BatchSlot(int nowSec, ScaleInfo settings) {
        super(nowSec, settings);
        batch = createBatch(nowSec, settings);
    }

    public EventBatch getBatch() {
        return batch;
    }

    public void setBatch(EventBatch batch) {
        this.batch = batch;
    }

    public int distanceTo(Sequenced bv) {
        // Positive when this slot starts after bv; e.g. positions 7200 and 3600 give 3600.
        return this.getPosition() - bv.getPosition();
    }

    private static EventBatch createBatch(int startSec, ScaleInfo settings) {
        EventBatch container = new EventBatch();
        container.startIndex = startSec;
        container.endIndex = startSec + settings.segmentLen;
        container.typeId = settings.id;
        return container;
    }

    @Override
    public int compareTo(Object other) {
        return distanceTo((Sequenced) other);
    }
}
