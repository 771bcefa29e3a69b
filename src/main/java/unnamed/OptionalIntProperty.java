/*
 * An unsigned 16-bit value that counts as absent when zero. isVisible adds value != 0 to the
 * superclass check, and getValueText shows "n/a" whenever the property is hidden. Raw reads
 * consume the short without storing it, and writeValue and sample do nothing.
 */
package unnamed;

public class OptionalIntProperty extends DeviceProperty {
	
	@Override
	public DeviceProperty copy() {
		return new OptionalIntProperty();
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
		this.value = in.readUnsignedShort();
		return this.value;
	}
	
	@Override
	public int readRawValue(final ByteStream in) {
		in.readUnsignedShort();
		return this.value;
	}
	
	@Override
	public void writeValue(final ByteStream out) {
	}
	
	@Override
	public void sample(final int mod) {
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return this.value != 0 && super.isVisible(context);
	}
	
	@Override
	public String getValueText(final Object context) {
		if (!this.isVisible(context)) {
			return "n/a";
		}
		return super.getValueText(context);
	}
}
