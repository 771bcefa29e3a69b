/*
 * One range of a unit scale, holding an upper bound, a divisor and a name, with parsing,
 * formatting and binary serialization. Parsing multiplies by the divisor, and formatting divides
 * by it and rounds to two decimals.
 */
package unnamed;

import java.text.DecimalFormat;

public class SubUnit implements BinarySerializable {

	public static final DecimalFormat FORMAT = new DecimalFormat("#####0.##");
	public long till;
	public long divisor;
	public String name;
	public String altName;
	public int index;
	public boolean hidden;

	public String getDisplayName() {
		return altName != null ? altName : name;
	}

	/**
	 * Strips the name suffix, multiplies the rest by divisor and truncates, so "1.5ms" with
	 * divisor 1000 gives 1500. Blank or unparsable text gives 1, but text shorter than the name
	 * throws, because substring runs outside the try.
	 */
	public int parseValue(final String text) {
		
		String value = text.substring(0, text.length() - name.length());
		if (BoardConfigUtils.isBlank(value))
			return 1;
		try {
			final int divided = (int) (Float.valueOf(value) * divisor);
			return divided;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * Puts no space before the name, unlike the overload that takes a format.
	 */
	public String format(final int value) {

		return getFormat().format(convert(value)) + "" + name;
	}

	public String format(final int value, final DecimalFormat format) {

		return format.format(convert(value)) + " " + name;
	}

	@Override
	public String toString() {
		return "SubUnit [till=" + till + ", divisor=" + divisor + ", name="
				+ name + "]";
	}

	/**
	 * Slot numbers 1 to 6 must stay in step with loadFromBinary.
	 */
	@Override
	public void saveAsBinary(final BinaryCodec codec) {

		codec.writeLong(till, 1);
		codec.writeLong(divisor, 2);
		codec.writeString(name, 3);
		codec.writeString(altName, 4);
		codec.writeInt(index, 5);
		codec.writeBoolean(hidden, 6);
	}

	@Override
	public void loadFromBinary(final BinaryCodec codec) {
		till = codec.readLong(1);
		divisor = codec.readLong(2);
		name = codec.readString(3);
		altName = codec.readString(4);
		index = codec.readInt(5);
		hidden = codec.readBoolean(6);
	}

	DecimalFormat getFormat() {

		return FORMAT;
	}

	int getPrecision() {

		return 100;
	}

	// Divides by the unit divisor, rounded to the given precision
	public double convert(double value) {

		int precision = getPrecision();
		// With precision 100 and divisor 1000, 1234 becomes round(123.4) / 100 = 1.23.
		return (double) Math.round(value * precision / divisor) / precision;
	}
}
