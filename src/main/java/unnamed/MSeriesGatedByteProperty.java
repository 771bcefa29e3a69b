/*
 * Averaged byte property shown only when the feature registry supports M_SERIES_PROPERTIES for the
 * device and the value is neither 255 nor 0; hidden values give empty text.
 */
package unnamed;

public class MSeriesGatedByteProperty extends AveragedByteProperty {
    @Override public DeviceProperty copy() {
        return new MSeriesGatedByteProperty();
    }

    @Override public boolean isVisible(Object metric) {
        return FeatureRegistry.getInstance().isFeatureSupported(FeatureType
                .M_SERIES_PROPERTIES, device.getPlatform(), device.getFirmwareVersion()) && value != 255
               && value != 0 && device.isOnline();
    }

    @Override public void sample(int epoch2009) {
        if (value != 255) {
            super.sample(epoch2009);
        } else {
            lastTime = epoch2009;
        }
    }

    @Override public String getValueText(Object metric) {
        if (isVisible(metric)) {
            return super.getValueText(metric);
        }
        return "";
    }

    @Override public void writeValue(ByteStream boson) {
        // 255 is written back as 0, and sample likewise skips averaging a 255 reading but still
        // moves lastTime forward.
        if (value != 255) {
            boson.writeByte(value);
        } else {
            boson.writeByte(0);
        }
    }
}
