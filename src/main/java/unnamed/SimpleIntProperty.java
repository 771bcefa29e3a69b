/*
 * A NullableIntProperty whose copy() returns a new SimpleIntProperty, with no other changes.
 */
package unnamed;

public class SimpleIntProperty extends NullableIntProperty {
	
	@Override
	public DeviceProperty copy() {
		return new SimpleIntProperty();
	}
}
