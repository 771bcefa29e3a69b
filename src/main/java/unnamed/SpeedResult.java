/*
 * Holds one throughput sample: sample id, transmit value, receive value and time index. It renders
 * and sorts by time, txVal and rxVal, stores its four ints in BinaryCodec fields 1 to 4, and
 * serves sampleId and timeIndex as the SlotCounter pair.
 */
package unnamed;

import com.alvavia.ac.model.tasks.SpeedTask;

import java.util.Comparator;

public class SpeedResult extends BasePropertyHolder implements BinarySerializable, SlotCounter {
    public int sampleId;
    public int txValue;
    public int rxValue;
    public int timeIndex;

    public SpeedResult() {}

    public SpeedResult(int seq, int txValue, int rxValue, int timeIndex) {

        this.sampleId = seq;
        this.txValue = txValue;
        this.rxValue = rxValue;
        this.timeIndex = timeIndex;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {

        codec.writeInt(this.sampleId, 1);
        codec.writeInt(this.txValue, 2);
        codec.writeInt(this.rxValue, 3);
        codec.writeInt(this.timeIndex, 4);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {

        this.sampleId = codec.readInt(1);
        this.txValue = codec.readInt(2);
        this.rxValue = codec.readInt(3);
        this.timeIndex = codec.readInt(4);
    }

    @Override
    public Comparator createComparator(String key) {

        switch (key) {
            case "time":
                // Each comparator boxes the ints and orders ascending; unknown keys give no
                // comparator.
                return (Comparator<SpeedResult>) (s1, s2) -> ((Integer) s1.timeIndex).compareTo(s2.timeIndex);
            case "txVal":
                return (Comparator<SpeedResult>) (s1, s2) -> ((Integer) s1.txValue).compareTo(s2.txValue);
            case "rxVal":
                return (Comparator<SpeedResult>) (s1, s2) -> ((Integer) s1.rxValue).compareTo(s2.rxValue);
            default:
                return null;
        }
    }

    @Override
    public String getPropertyAsText(String key) {

        switch (key) {
            case "time":
                // Shown one higher than stored, e.g. timeIndex 0 renders as 1s., unlike
                // PingResult.
                return "" + (this.timeIndex + 1) + "s.";
            case "txVal":
                // Both directions use SpeedTask.formatSpeed.
                return SpeedTask.formatSpeed(this.txValue);
            case "rxVal":
                return SpeedTask.formatSpeed(this.rxValue);
            default:
                // Unknown keys give null here instead of falling back to the superclass as
                // PingResult does.
                return null;
        }
    }

    @Override
    public int getFirst() {
        return this.sampleId;
    }

    @Override
    public int getSecond() {
        return this.timeIndex;
    }

    /**
     * setTimeSlot writes timeIndex while getFirst reads sampleId.
     */
    @Override
    public void setTimeSlot(int value) {
        this.timeIndex = value;
    }
}
