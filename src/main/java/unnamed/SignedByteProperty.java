/*
 * Stores a byte as a negative number: 0 stays 0, and any other unsigned byte x becomes x - 256.
 * For example, 200 reads as -56 and writes back as 200. Zero hides the property, and the text is
 * "n/a" unless device.status is 2.
 */
package unnamed;

public class SignedByteProperty extends AveragedByteProperty {
	
	@Override
	public DeviceProperty copy() {
		return new SignedByteProperty();
	}
	
	@Override
	public int readRawValue(final ByteStream in) {
		final int x = in.readUnsignedByte();
		return this.value = ((x == 0) ? 0 : (x - 256));
	}
	
	@Override
	public int readValue(final ByteStream in) {
		final int x = in.readUnsignedByte();
		return this.value = ((x == 0) ? 0 : (x - 256));
	}
	
	@Override
	public void writeValue(final ByteStream out) {
		out.writeByte((this.value == 0) ? 0 : (this.value + 256));
	}
	
	@Override
	public String getValueText(final Object device) {
		if (this.device.status != 2) {
			return "n/a";
		}
		return super.getValueText(device);
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return super.isVisible(context) && this.value != 0;
	}
}
