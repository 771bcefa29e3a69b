/*
 * Turns a radio state byte into its lower-case name. Codes run from 0 to 17 with no gaps, so
 * stateName indexes STATE_NAMES directly by code, and stateCode maps a name back. A value of -1,
 * the STATE_UNDEFINED code, hides the property.
 */
package unnamed;

public class RadioStateProperty extends BaseByteProperty {
	
	public static final int STATE_UNDEFINED = -1;
	public static final int STATE_RESET = 0;
	public static final int STATE_SYNCING = 1;
	public static final int STATE_GETFREQ = 2;
	public static final int STATE_GPSSYNC = 3;
	public static final int STATE_BEACONING = 4;
	public static final int STATE_REGISTERING = 5;
	public static final int STATE_OPERATIONAL = 6;
	public static final int STATE_TXON = 7;
	public static final int STATE_RADAR_DETECTED = 8;
	public static final int STATE_CALIBRATING = 9;
	public static final int STATE_LISTENING = 10;
	public static final int STATE_ENABLING = 11;
	public static final int STATE_ANALYZING = 12;
	public static final int STATE_TESTMODE = 13;
	public static final int STATE_RXOFF = 14;
	public static final int STATE_IDLE = 15;
	public static final int STATE_CONNECTING = 16;
	public static final int STATE_CONNECTED = 17;
	public static final String[] STATE_NAMES;
	public static final Integer[] STATE_CODES;
	
	public static String stateName(final int code) {
		// Bounds are checked, so -1 or any code of 18 and above gives "Undefined" instead of
		// throwing; for example, 6 gives "operational".
		if ((code >= 0) && (code < RadioStateProperty.STATE_NAMES.length) && (RadioStateProperty.STATE_NAMES[code] != null)) {
			return RadioStateProperty.STATE_NAMES[code];
		}
		return "Undefined";
	}
	
	public static int stateCode(final String name) {
		// This is the case-insensitive inverse of stateName; an unknown name gives -1, which
		// matches STATE_UNDEFINED, and a null name throws NullPointerException.
		switch (name.toLowerCase()) {
			case "reset":
				return 0;
			case "syncing":
				return 1;
			case "getfreq":
				return 2;
			case "gpssync":
				return 3;
			case "beaconing":
				return 4;
			case "registering":
				return 5;
			case "operational":
				return 6;
			case "txon":
				return 7;
			case "radar_detected":
				return 8;
			case "calibrating":
				return 9;
			case "listening":
				return 10;
			case "enabling":
				return 11;
			case "analyzing":
				return 12;
			case "testmode":
				return 13;
			case "rxoff":
				return 14;
			case "idle":
				return 15;
			case "connecting":
				return 16;
			case "connected":
				return 17;
			default:
				return -1;
		}
	}
	
	public BaseByteProperty newInstance() {
		return new RadioStateProperty();
	}
	
	@Override
	public String getValueText(final Object context) {
		// Returns null while device.status is not 2; otherwise the name is looked up again only
		// when value has changed since the cached text was built.
		if (this.device.status != 2) {
			return null;
		}
		if (this.cachedValue != this.value) {
			this.cachedText = stateName(this.value);
			this.cachedValue = this.value;
		}
		return this.cachedText;
	}
	
	@Override
	public boolean isVisible(final Object context) {
		// Both a -1 value and an offline device hide the property, independently of each other.
		return this.value != -1 && this.device.isOnline();
	}
	
	static {
		STATE_NAMES = new String[] { "reset", "syncing", "getfreq", "gpssync", "beaconing", "registering", "operational", "txon", "radar_detected", "calibrating", "listening", "enabling", "analyzing", "testmode", "rxoff", "idle", "connecting",
				"connected" };
		// STATE_CODES[i] equals i, mirroring STATE_NAMES index for index.
		STATE_CODES = new Integer[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };
	}
	
	@Override
	public DeviceProperty copy() {
		return this.newInstance();
	}
}
