/*
 * Offset byte property that also requires a non-zero value to be visible.
 */
package unnamed;

public class NonZeroOffsetByteProperty extends OffsetByteProperty {
    @Override public DeviceProperty copy() {
        return new NonZeroOffsetByteProperty();
    }

    @Override public boolean isVisible(Object context) {
        return super.isVisible(context) && value != 0;
    }
}
