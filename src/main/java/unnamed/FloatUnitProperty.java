/*
 * Holds a 32-bit float kept as its raw int bits in value, read from the stream as an int and
 * formatted through the field's units. Formatted text is cached against the raw bits, so
 * formatting runs again only when value changes. Writing back and sampling do nothing.
 */
package unnamed;

public class FloatUnitProperty extends DeviceProperty {
	
	@Override
	public DeviceProperty copy() {
		return new FloatUnitProperty();
	}
	
	@Override
	public void saveAsBinary(final BinaryCodec out) {
		out.writeInt(this.value, 10);
	}
	
	@Override
	public void loadFromBinary(final BinaryCodec in) {
		this.value = in.readInt(10);
	}
	
	@Override
	public int readValue(final ByteStream in) {
		this.value = in.readInt();
		return this.value;
	}
	
	@Override
	public int readRawValue(final ByteStream in) {
		// Consumes the int so the stream position advances, but keeps and returns the previous
		// value.
		in.readInt();
		return this.value;
	}
	
	@Override
	public String getValueText(final Object context) {
		if (this.device.status != 2) {
			return null;
		}
		if (this.cachedValue != this.value) {
			final float val = Float.intBitsToFloat(this.value);
			this.cachedText = this.field.tagged.units.formatFloat(val);
			this.cachedValue = this.value;
		}
		return this.cachedText;
	}
	
	@Override
	public void writeValue(final ByteStream out) {
	}
	
	@Override
	public void sample(final int mod) {
	}
}
