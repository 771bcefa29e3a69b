/*
 * Adds time-weighted short and long running averages to a device property. Each sample call blends
 * the current value into both averages and records the sample time, and the averages are persisted
 * alongside the value under tags 10 to 13.
 */
package unnamed;

public abstract class AveragedProperty extends DeviceProperty {
    public static final int SHORT_WINDOW_SECONDS = 5 * 60;
    public static final int LONG_WINDOW_SECONDS = 30 * 60;
    public static final float SHORT_WINDOW_F = ((float) SHORT_WINDOW_SECONDS);
    public static final float LONG_WINDOW_F = ((float) LONG_WINDOW_SECONDS);

    public float shortAverage;
    public float longAverage;
    public int lastTime;

    @Override
    public void reset() {
        super.reset();
        this.shortAverage = 0;
        this.longAverage = 0;
    }

    @Override
    public void sample(int epoch2009) {
        int delta = epoch2009 - lastTime;
        // The weight is elapsed seconds over the window, capped at 1: a 60 s gap gives 0.2 here
        // and about 0.033 for the long window, and gaps of 300 s or more replace the short average
        // outright.
        float shortWeight = delta < SHORT_WINDOW_SECONDS ? (delta / SHORT_WINDOW_F) : 1;
        float longWeight = delta < LONG_WINDOW_SECONDS ? (delta / LONG_WINDOW_F) : 1;
        // Example: short average 100, value 200 and weight 0.2 give 100 * 0.8 + 200 * 0.2 = 120.
        shortAverage = (shortAverage * (1 - shortWeight) + (shortWeight * this.value));
        longAverage = (longAverage * (1 - longWeight) + (longWeight * this.value));
        lastTime = epoch2009;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeInt(value, 10);
        codec.writeFloat(shortAverage, 11);
        codec.writeFloat(longAverage, 12);
        codec.writeInt(lastTime, 13);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        this.value = codec.readInt(10);
        this.shortAverage = codec.readFloat(11);
        this.longAverage = codec.readFloat(12);
        this.lastTime = codec.readInt(13);
    }
}
