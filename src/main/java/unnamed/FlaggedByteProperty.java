/*
 * Keeps an averaged byte property hidden until a value has been decoded through readValue;
 * readRawValue does not set that flag. The flag is persisted under tag 20 so it survives
 * reloading.
 */
package unnamed;

public class FlaggedByteProperty extends AveragedByteProperty {
    private boolean enabled = false;

    @Override public DeviceProperty copy() {
        return new FlaggedByteProperty();
    }

    @Override public int readValue(ByteStream boson) {
        enabled = true;
        return super.readValue(boson);
    }

    @Override public boolean isVisible(Object metric) {
        return enabled && super.isVisible(metric);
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
