/*
 * A NullableIntProperty that is hidden while value is -1 or the device is offline.
 */
package unnamed;

public class OnlineNullableIntProperty extends NullableIntProperty {
	
	@Override
	public DeviceProperty copy() {
		return new OnlineNullableIntProperty();
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return this.value != -1 && this.device.isOnline();
	}
}
