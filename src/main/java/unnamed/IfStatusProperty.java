/*
 * Keeps an interface status as an unsigned byte and shows it as the Device.IFSTATUS_NAMES entry at
 * that index. It is persisted with the compact int encoding and read and written on the stream as
 * one byte, and sampling does nothing.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

public class IfStatusProperty extends DeviceProperty {
	
	@Override
	public String getValueText(final Object context) {
		return Device.IFSTATUS_NAMES[this.value];
	}
	
	@Override
	public DeviceProperty copy() {
		return new IfStatusProperty();
	}
	
	@Override
	public void saveAsBinary(final BinaryCodec out) {
		out.writeCompactInt(this.value, 10);
	}
	
	@Override
	public void loadFromBinary(final BinaryCodec in) {
		this.value = in.readCompactInt(10);
	}
	
	@Override
	public int readValue(final ByteStream in) {
		return this.value = in.readUnsignedByte();
	}
	
	@Override
	public int readRawValue(final ByteStream in) {
		// The byte is stored in value as well as returned.
		return this.value = in.readUnsignedByte();
	}
	
	@Override
	public void writeValue(final ByteStream out) {
		out.writeByte(this.value);
	}
	
	@Override
	public void sample(final int mod) {
	}
}
