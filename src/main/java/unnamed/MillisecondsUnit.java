/*
 * Two-range time formatter, ms then s, with a fixed scale and a hidden first range.
 */
package unnamed;

public class MillisecondsUnit extends UnitFormatter {

	public static final MillisecondsUnit INSTANCE = new MillisecondsUnit();

	public MillisecondsUnit() {
		super(1000000, 1000, "ms", MAX, 1000000, "s");
		scale = 57000000;
		firstRange().hidden = true;
	}
}
