package unnamed;

/**
 * Nullable int where -1 means unset, hidden like an offline device.
 */
public class OptionalIntProperty2 extends NullableIntProperty {
	
	@Override
	public DeviceProperty copy() {
		return new OptionalIntProperty2();
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return this.value != -1 && this.device.isOnline();
	}
}
