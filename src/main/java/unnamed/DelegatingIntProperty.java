/*
 * Each stream method only forwards to AveragedIntProperty, so the class changes nothing there;
 * copy() returns a new DelegatingIntProperty rather than a clone of this one's state.
 */
package unnamed;

public class DelegatingIntProperty extends AveragedIntProperty {
	
	@Override
	public int readRawValue(final ByteStream in) {
		return super.readRawValue(in);
	}
	
	@Override
	public int readValue(final ByteStream in) {
		return super.readValue(in);
	}
	
	@Override
	public void writeValue(final ByteStream out) {
		super.writeValue(out);
	}
	
	@Override
	public DeviceProperty copy() {
		return new DelegatingIntProperty();
	}
}
