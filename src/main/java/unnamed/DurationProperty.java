/*
 * Holds an extra 64-bit value that is read from the stream and shown in dotted form through
 * IpUtils.longToIp. The value is saved after the superclass's binary data and loaded back in the
 * same order.
 */
package unnamed;

/**
 * A 64-bit value shown in dotted IP form through IpUtils.longToIp.
 */
public class DurationProperty extends IntWithDefaultProperty {
	
	long value3;
	
	@Override
	public int readValue(final ByteStream in) {
		// The long lives in value3, so the returned 0 carries no data.
		this.value3 = in.readLong();
		return 0;
	}
	
	@Override
	public void saveAsBinary(final BinaryCodec out) {
		super.saveAsBinary(out);
		out.writeLong(this.value3, 20);
	}
	
	@Override
	public void loadFromBinary(final BinaryCodec in) {
		super.loadFromBinary(in);
		this.value3 = in.readLong(20);
	}
	
	@Override
	public String getValueText(final Object context) {
		return this.isVisible(context) ? IpUtils.longToIp(this.value3) : null;
	}
	
	@Override
	public DeviceProperty copy() {
		return new DurationProperty();
	}
	
	@Override
	public Object getValue(final Object context) {
		return this.isVisible(context) ? Long.valueOf(this.value3) : null;
	}
	
	@Override
	public boolean isVisible(final Object context) {
		// A zero value or an offline device hides the property, and getValue and getValueText then
		// return null.
		return this.device.isOnline() && this.value3 != 0L;
	}
}
