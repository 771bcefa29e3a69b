/*
 * Exposes another averaged property's long-window average as its own value, reading it live on
 * each call. It decodes, writes, samples and persists nothing, and its visibility follows the
 * source property.
 */
package unnamed;

public class LongAverageProperty extends DeviceProperty {
    private AveragedProperty source;
    private float cachedAverage;

    public LongAverageProperty(AveragedProperty shortMe) {
        this.source = shortMe;
    }

    @Override
    public Object getValue(Object metric) {
        // Truncates toward zero, so an average of 12.7 is reported as 12.
        return (int) source.longAverage;
    }

    @Override
    public String getValueText(Object metric) {
        // Formats again only when the source average changed since the last call; field must be
        // bound first, since the units come from it.
        if (cachedAverage != source.longAverage) {
            cachedText = (field.tagged.units.formatFloat(source.longAverage));
            cachedAverage = source.longAverage;
        }
        return cachedText;
    }

    @Override
    public int getIntValue() {
        return ((int) source.longAverage);
    }

    @Override
    public int readValue(ByteStream boson) {
        return 0;
    }

    @Override
    public int readRawValue(ByteStream boson) {
        return 0;
    }

    @Override
    public void writeValue(ByteStream boson) {
    }

    @Override
    public void sample(int epoch2009) {
    }

    @Override
    public DeviceProperty copy() {
        return null;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
    }

    @Override
    public boolean isVisible(Object metric) {
        return source.isVisible(metric);
    }
}
