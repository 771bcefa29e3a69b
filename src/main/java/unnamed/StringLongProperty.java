/*
 * Holds text read as a short string and parses it with MacAddress.parseToLong into numericValue.
 * The text is visible only for an online device with a non-null string, and getValue and
 * getValueText return it or null.
 */
package unnamed;

public class StringLongProperty extends IntWithDefaultProperty {
	
	private String value4;
	private long numericValue;
	
	@Override
	public int readValue(final ByteStream in) {
		this.value4 = in.readSmallString();
		// numericValue is updated only for a non-empty string; otherwise it keeps whatever it held
		// before.
		if ((this.value4 != null) && (!this.value4.isEmpty())) {
			this.numericValue = MacAddress.parseToLong(this.value4);
		}
		return 0;
	}
	
	@Override
	public void saveAsBinary(final BinaryCodec out) {
		super.saveAsBinary(out);
		// Appended after the superclass data; loadFromBinary reads it back in the same order and
		// parses numericValue again.
		out.writeString(this.value4, 20);
	}
	
	@Override
	public void loadFromBinary(final BinaryCodec in) {
		super.loadFromBinary(in);
		this.value4 = in.readString(20);
		if ((this.value4 != null) && (!this.value4.isEmpty())) {
			this.numericValue = MacAddress.parseToLong(this.value4);
		}
	}
	
	@Override
	public String getValueText(final Object context) {
		return this.isVisible(context) ? this.value4 : null;
	}
	
	@Override
	public DeviceProperty copy() {
		return new StringLongProperty();
	}
	
	@Override
	public Object getValue(final Object context) {
		return this.isVisible(context) ? this.value4 : null;
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return this.device.isOnline() && this.value4 != null;
	}
	
	public long getNumericValue() {
		return this.numericValue;
	}
}
