/*
 * A NullableIntProperty whose text is "n/a" unless device.status is 2; otherwise it uses the
 * superclass's text.
 */
package unnamed;

public class StatusAwareStringProperty extends NullableIntProperty {
	
	@Override
	public DeviceProperty copy() {
		return new StatusAwareStringProperty();
	}
	
	@Override
	public String getValueText(final Object context) {
		if (this.device.status != 2) {
			return "n/a";
		}
		return super.getValueText(context);
	}
}
