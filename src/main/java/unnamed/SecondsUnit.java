/*
 * Single-range seconds formatter that renders long values through formatDuration after narrowing
 * them to int.
 */
package unnamed;

public class SecondsUnit extends UnitFormatter {

	public static final SecondsUnit INSTANCE = new SecondsUnit();

	public SecondsUnit() {
		super(MAX, 1, "seconds");
	}
	
	@Override
	public String formatLong(long value) {
		
		return formatDuration((int) value);
	}
}
