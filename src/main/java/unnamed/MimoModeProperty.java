/*
 * Maps a byte rate code to a MIMO mode label. Codes are sparse (0, 1, 2, then even values up to
 * 12), so mimoIndex first turns a code into its slot in MIMO_NAMES, and mimoName reads that slot.
 * mimoCode parses short labels such as "4x" back to codes. value starts at -1, which keeps the
 * property hidden until a listed code is read.
 */
package unnamed;

public class MimoModeProperty extends BaseByteProperty {
	
	public static final int RATE_UNDEFINED = -1;
	public static final int RATE_QUARTER = 0;
	public static final int RATE_1X = 1;
	public static final int RATE_2X = 2;
	public static final int RATE_4X = 4;
	public static final int RATE_6X = 6;
	public static final int RATE_8X = 8;
	public static final int RATE_10X = 10;
	public static final int RATE_12X = 12;
	public static final String[] MIMO_NAMES;
	public static final Integer[] MIMO_CODES;
	
	public static String mimoName(final int code) {
		// For example, code 8 gives index 5, "8x (256QAM MIMO)", while code 3 or -1 gives -1 and
		// so "Undefined".
		final int i = mimoIndex(code);
		if ((i >= 0) && (i < MimoModeProperty.MIMO_NAMES.length) && (MimoModeProperty.MIMO_NAMES[i] != null)) {
			return MimoModeProperty.MIMO_NAMES[i];
		}
		return "Undefined";
	}
	
	public static int mimoCode(final String name) {
		// Matching ignores case; "0x" and any unrecognised name both give 0, and a null name
		// throws NullPointerException.
		switch (name.toLowerCase()) {
			case "0x":
			default:
				return 0;
			case "1x":
				return 1;
			case "2x":
				return 2;
			case "4x":
				return 4;
			case "6x":
				return 6;
			case "8x":
				return 8;
			case "10x":
				return 10;
			case "12x":
				return 12;
		}
	}
	
	private static int mimoIndex(final int code) {
		switch (code) {
			case 0:
				return 0;
			case 1:
				return 1;
			case 2:
				return 2;
			case 4:
				return 3;
			case 6:
				return 4;
			case 8:
				return 5;
			case 10:
				return 6;
			case 12:
				return 7;
			default:
				return -1;
		}
	}
	
	public MimoModeProperty() {
		this.value = -1;
	}
	
	public BaseByteProperty newInstance() {
		return new MimoModeProperty();
	}
	
	@Override
	public String getValueText(final Object context) {
		// Returns null unless device.status is 2, and the label is recomputed only when value has
		// changed since it was cached.
		if (this.device.status != 2) {
			return null;
		}
		if (this.cachedValue != this.value) {
			this.cachedText = mimoName(this.value);
			this.cachedValue = this.value;
		}
		return this.cachedText;
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return this.value != -1 && this.device.isOnline();
	}
	
	static {
		MIMO_NAMES = new String[] { "1/4x (QPSK SISO)", "1x (QPSK SISO)", "2x (QPSK MIMO)", "4x (16QAM MIMO)", "6x (64QAM MIMO)", "8x (256QAM MIMO)", "10x (1024QAM MIMO)", "12x (4096QAM MIMO)" };
		// MIMO_CODES[i] is the code whose label is MIMO_NAMES[i], the inverse of mimoIndex.
		MIMO_CODES = new Integer[] { 0, 1, 2, 4, 6, 8, 10, 12 };
	}
	
	@Override
	public DeviceProperty copy() {
		return this.newInstance();
	}
}
