package unnamed;

/**
 * Wireless mode code 0..3, which indexes MODE_NAMES directly; -1 means undefined.
 */
public class WirelessModeProperty extends BaseByteProperty {
	
	public static final int MODE_UNDEFINED = -1;
	public static final int MODE_MASTER = 0;
	public static final int MODE_SLAVE = 1;
	public static final int MODE_RESET = 2;
	public static final int MODE_SPECTRAL = 3;
	public static final String[] MODE_NAMES;
	public static final Integer[] MODE_CODES;
	
	public static String modeName(final int code) {
		if ((code >= 0) && (code < WirelessModeProperty.MODE_NAMES.length) && (WirelessModeProperty.MODE_NAMES[code] != null)) {
			return WirelessModeProperty.MODE_NAMES[code];
		}
		return "Undefined";
	}
	
	public static int modeCode(final String name) {
		// Matching ignores case. An unknown name gives -1, and a null name throws
		// NullPointerException.
		final String nameLow = name.toLowerCase();
		if (nameLow.equals("master")) {
			return 0;
		}
		if (nameLow.equals("slave")) {
			return 1;
		}
		if (nameLow.equals("reset")) {
			return 2;
		}
		if (nameLow.equals("spectral")) {
			return 3;
		}
		return -1;
	}
	
	public BaseByteProperty newInstance() {
		return new WirelessModeProperty();
	}
	
	@Override
	public String getValueText(final Object context) {
		// Status 2 is the only status that produces text; otherwise the result is null.
		if (this.device.status != 2) {
			return null;
		}
		if (this.cachedValue != this.value) {
			this.cachedText = modeName(this.value);
			this.cachedValue = this.value;
		}
		return this.cachedText;
	}
	
	@Override
	public boolean isVisible(final Object context) {
		return this.value != -1 && this.device.isOnline();
	}
	
	static {
		// The array position is the mode code, so the order must follow the MODE_* constants.
		MODE_NAMES = new String[] { "Master", "Slave", "Reset", "Spectral" };
		MODE_CODES = new Integer[] { 0, 1, 2, 3 };
	}
	
	@Override
	public DeviceProperty copy() {
		return this.newInstance();
	}
}
