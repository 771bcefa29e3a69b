/*
 * Live view of another averaged property's short-window average: value, int value and text all
 * read the source on each call, and visibility follows the source. Nothing is decoded, written,
 * sampled or persisted.
 */
package unnamed;

public class ShortAverageProperty extends DeviceProperty {
    private AveragedProperty source;
    private float cachedAverage;

    public ShortAverageProperty(AveragedProperty shortMe) {
        this.source = shortMe;
    }

    @Override public Object getValue(Object metric) {
        // Truncates toward zero, so 7.9 becomes 7.
        return (int) source.shortAverage;
    }

    @Override public String getValueText(Object metric) {
        // Text is rebuilt only when the source average moved since the last call, using the bound
        // field's units.
        if (cachedAverage != source.shortAverage) {
            cachedText = field.tagged.units.formatFloat(source.shortAverage);
            cachedAverage = source.shortAverage;
        }
        return cachedText;
    }

    @Override public int getIntValue() {
        return ((int) source.shortAverage);
    }

    @Override public int readValue(ByteStream boson) {
        return 0;
    }

    @Override public int readRawValue(ByteStream boson) {
        return 0;
    }

    @Override public void writeValue(ByteStream boson) {
    }

    @Override public void sample(int epoch2009) {
    }

    @Override public DeviceProperty copy() {
        return null;
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
    }

    @Override public boolean isVisible(Object metric) {
        return source.isVisible(metric);
    }
}
