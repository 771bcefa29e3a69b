/*
 * A BaseByteProperty whose stream reads store readByte results directly and whose writes use
 * writeRawByte. Its text is "n/a" unless device.status is 2; otherwise the superclass formats it.
 */
package unnamed;

public class ShortProperty extends BaseByteProperty {
	
	@Override
	public DeviceProperty copy() {
		return new ShortProperty();
	}
	
	@Override
	public int readRawValue(final ByteStream in) {
		return this.value = in.readByte();
	}
	
	@Override
	public int readValue(final ByteStream in) {
		return this.value = in.readByte();
	}
	
	@Override
	public void writeValue(final ByteStream out) {
		out.writeRawByte(this.value);
	}
	
	@Override
	public String getValueText(final Object context) {
		if (this.device.status != 2) {
			return "n/a";
		}
		return super.getValueText(context);
	}
}
