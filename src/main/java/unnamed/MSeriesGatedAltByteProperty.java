/*
 * Averaged byte property gated by M_SERIES_PROPERTIES support that treats 255 and 0 as no reading
 * for visibility; hidden values render as empty text.
 */
package unnamed;

public class MSeriesGatedAltByteProperty extends AveragedByteProperty {
    @Override public DeviceProperty copy() {
        return new MSeriesGatedAltByteProperty();
    }

    @Override public boolean isVisible(Object metric) {
        return FeatureRegistry.getInstance().isFeatureSupported(FeatureType
                .M_SERIES_PROPERTIES, device.getPlatform(), device.getFirmwareVersion()) && value != 255
               && value != 0 && device.isOnline();
    }

    @Override public void sample(int epoch2009) {
        // A 255 reading stays out of the averages but still advances lastTime, so the next real
        // sample is weighted only from this point.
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
        if (value != 255) {
            boson.writeByte(value);
        } else {
            boson.writeByte(0);
        }
    }
}
