/*
 * Shows value 1 as ON_OFF_LABELS[1] and every other byte value, not only 0, as ON_OFF_LABELS[0].
 */
package unnamed;

public class EnabledProperty extends BaseByteProperty {
	
	@Override
	public String getValueText(final Object context) {
		return (this.value == 1) ? AppConstants.ON_OFF_LABELS[1] : AppConstants.ON_OFF_LABELS[0];
	}
	
	@Override
	public DeviceProperty copy() {
		return new EnabledProperty();
	}
}
