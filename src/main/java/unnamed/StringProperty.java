/*
 * Holds free text read as a short string and persisted with BinaryCodec. text starts as "", so
 * getValue and getValueText return a string before any read. Raw reads consume nothing and return
 * 0, and writing and sampling do nothing.
 */
package unnamed;

public class StringProperty extends DeviceProperty {
	
	private String text;
	
	public StringProperty() {
		this.text = "";
	}
	
	@Override
	public void saveAsBinary(final BinaryCodec out) {
		out.writeString(this.text, 10);
	}
	
	@Override
	public void loadFromBinary(final BinaryCodec in) {
		this.text = in.readString(10);
	}
	
	@Override
	public int readValue(final ByteStream in) {
		this.text = in.readSmallString();
		return 0;
	}
	
	@Override
	public int readRawValue(final ByteStream in) {
		return 0;
	}
	
	@Override
	public void writeValue(final ByteStream out) {
	}
	
	@Override
	public void sample(final int mod) {
	}
	
	@Override
	public DeviceProperty copy() {
		return new StringProperty();
	}
	
	@Override
	public String getValueText(final Object context) {
		return this.text;
	}
	
	@Override
	public Object getValue(final Object context) {
		return this.text;
	}
}
