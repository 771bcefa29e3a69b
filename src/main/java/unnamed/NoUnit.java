/*
 * Disabled unit formatter that parses text through IpUtils.ipToLong and reports editor type 2.
 */
package unnamed;

public class NoUnit extends UnitFormatter {

	public static final NoUnit INSTANCE = new NoUnit();

	public NoUnit() {
		enabled = false;
	}

	@Override
	public Object parseValue(final String text) {

		return IpUtils.ipToLong(text);
	}

	@Override
	public int getEditorType() {

		return 2;
	}
}
