/*
 * Holds one ping sample (packet count, latency and time index) for display and storage. It renders
 * and sorts by the keys time and pingTime, stores its three ints in BinaryCodec fields 1 to 3, and
 * serves packetCount and timeIndex as the SlotCounter pair.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.alvavia.ac.model.tasks.PingTask;

import java.util.Comparator;

public class PingResult extends BasePropertyHolder implements BinarySerializable, SlotCounter {
    @Expose public int packetCount;
    @Expose public int pingTime;

    /**
     * Not exposed to Gson, unlike the two fields above, but still stored as field 3.
     */
    public int timeIndex;

    public PingResult(){}

    public PingResult(int seq, int latency) {

        this.packetCount = seq;
        this.pingTime = latency;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(this.packetCount, 1);
        codec.writeInt(this.pingTime, 2);
        codec.writeInt(this.timeIndex, 3);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {

        // timeIndex is optional in stored data

        this.packetCount = codec.readInt(1);
        this.pingTime = codec.readInt(2);

        // Field 3 is read only when codec.readCount() returns 3; otherwise timeIndex keeps its
        // current value.
        if (codec.readCount() == 3) {

            this.timeIndex = codec.readInt(3);
        }
    }

    @Override
    public String getPropertyAsText(String key) {

        switch (key) {
            case "time":
                // Shown as stored, e.g. 4 gives 4s.
                return "" + this.timeIndex + "s.";
            case "pingTime":

                // -1000 renders as lost; any other latency goes to formatLatency.
                return this.pingTime == -1000 ? "lost" : PingTask.PgItem.formatLatency(this.pingTime);
            default:
                return super.getPropertyAsText(key);
        }
    }

    @Override
    public Comparator createComparator(String key) {

        switch (key) {
            case "time":
                return (Comparator<PingResult>) (p1, p2) -> ((Integer) p1.timeIndex).compareTo(p2.timeIndex);
            case "pingTime":
                return (Comparator<PingResult>) (p1, p2) -> ((Integer) p1.pingTime).compareTo(p2.pingTime);
            default:
                // Unknown keys give no comparator, while getPropertyAsText hands them to the
                // superclass.
                return null;
        }
    }

    @Override
    public int getFirst() {
        return this.packetCount;
    }

    @Override
    public int getSecond() {
        return this.timeIndex;
    }

    @Override
    public void setTimeSlot(int value) {
        // setTimeSlot writes timeIndex, not packetCount, so getFirst and setTimeSlot touch different
        // fields.
        this.timeIndex = value;
    }
}
