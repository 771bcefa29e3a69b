/*
 * Like the flagged byte property, but also hides the value unless the feature registry reports
 * M_SERIES_PROPERTIES support for the device's platform and firmware.
 */
package unnamed;

public class FlaggedMSeriesByteProperty extends AveragedByteProperty {
    private boolean enabled = false;

    @Override public DeviceProperty copy() {
        return new FlaggedMSeriesByteProperty();
    }

    @Override public int readValue(ByteStream boson) {
        // Only this path marks the property as having data; raw reads leave it hidden.
        enabled = true;
        return super.readValue(boson);
    }

    @Override public boolean isVisible(Object metric) {
        return FeatureRegistry.getInstance().isFeatureSupported(FeatureType
                .M_SERIES_PROPERTIES, device.getPlatform(), device.getFirmwareVersion())
               && enabled && super.isVisible(metric);
    }

    @Override public String getValueText(Object metric) {
        // When hidden, the text is empty instead of the inherited result.
        if (isVisible(metric)) {
            return super.getValueText(metric);
        }
        return "";
    }

    @Override public void saveAsBinary(BinaryCodec codec) {
        super.saveAsBinary(codec);
        codec.writeBoolean(enabled, 20);
    }

    @Override public void loadFromBinary(BinaryCodec codec) {
        super.loadFromBinary(codec);
        this.enabled = codec.readBoolean(20);
    }
}
