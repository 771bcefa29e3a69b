/*
 * Turns a cumulative counter and a timestamp from the stream into a rate, keeping the last
 * counter, the last time and a carried total across counter drops. The rate feeds the inherited
 * averages, and the carried total plus the latest counter give the cumulative figure that the
 * display property and comparator read.
 */
package unnamed;

public class ThroughputProperty extends AveragedProperty {
    private double lastSample = 0;

    /**
     * Counter totals carried over when the device counter drops back.
     */
    public double accumulated = 0;
    private int lastCount;

    @Override
    public int readValue(ByteStream boson) {
        double value = boson.readLong();
        int time = boson.readInt();
        int delta = time - lastCount;
        // A counter more than 1 below the previous reading counts as a drop: with lastSample 5000
        // and value 200, the 5000 moves into accumulated and the rate is measured from 0.
        if (lastSample - 1 > value) {
            accumulated += lastSample;
            lastSample = 0;
        }
        if (delta <= 0) {
            // no usable interval: measure from the start and drop the carried total
            delta = time > 0 ? time : 1;
            accumulated = 0;
        }
        // Example: a previous counter of 1000 at time 100 and a new one of 3000 at time 110 give 8
        // * 2000 / 10 = 1600.
        this.value = (int) (8 * (value - lastSample) / delta);
        lastSample = value;
        lastCount = time;
        return this.value;
    }

    @Override
    public void sample(int epoch2009) {
        int delta = epoch2009 - lastTime;
        float shortWeight = delta < SHORT_WINDOW_SECONDS ? (delta / SHORT_WINDOW_F) : 1;
        float longWeight = delta < LONG_WINDOW_SECONDS ? (delta / LONG_WINDOW_F) : 1;
        shortAverage = (shortAverage * (1 - shortWeight) + (shortWeight * this.value));
        longAverage = (longAverage * (1 - longWeight) + (longWeight * this.value));
        lastTime = epoch2009;
    }

    @Override public String getValueText(Object metric) {
        // lastSample stays 0 until a non-zero counter has been read.
        if (lastSample == 0) {
            return "[Calculating...]";
        }
        return super.getValueText(metric);
    }

    @Override public int readRawValue(ByteStream boson) {
        this.value = boson.readInt();
        return value;
    }

    @Override public void writeValue(ByteStream boson) {
        boson.writeInt(value);
    }

    @Override public DeviceProperty copy() {
        return new ThroughputProperty();
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeDouble(accumulated, 20);
        codec.writeObject(Double.valueOf(lastSample), 21);
        codec.writeInt(lastCount, 22);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.accumulated = codec.readDouble(20);
        this.lastSample = ((Double) codec.readObject(21));
        this.lastCount = codec.readInt(22);
    }

    public double getTotal() {
        return lastSample;
    }
}
