/*
 * Carries one field's id, name, numeric value and string value, written and read through
 * BinaryCodec by numbered tag.
 */
package unnamed;

/**
 *  Information about updated fields
 */
public class SingleFieldValue implements BinarySerializable {
	public int fieldId;
	public String fieldName;
	public long value;
	public String strValue;
	
	@Override
	public void saveAsBinary(BinaryCodec c) {
		c.writeInt(fieldId, 1);
		c.writeLong(value, 2);
		c.writeString(strValue, 3);
		c.writeString(fieldName, 4);
	}

	@Override
	public void loadFromBinary(BinaryCodec c) {
		// Tags here must match those in saveAsBinary so each saved value loads back into the same
		// field.
		fieldId = c.readInt(1);
		value = c.readLong(2);
		strValue = c.readString(3);
		fieldName = c.readString(4);
	}
	
	@Override
	public String toString() {
		return "SingleFieldValue [fieldId=" + fieldId + ", fieldName="
				+ fieldName + ", value=" + value + ", strValue=" + strValue + "]";
	}

}
