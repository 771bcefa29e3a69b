package unnamed;

/**
 * Millisecond and second ranges, with the first range hidden.
 */
public class TimeUnit2 extends UnitFormatter {

	public static final TimeUnit2 INSTANCE = new TimeUnit2();

	public TimeUnit2() {
		super(1000000, 1000, "ms", MAX, 1000000, "s");
		scale = 57000000;
		firstRange().hidden = true;
	}
}
