/*
 * Turns a byte into a LAN link state label, where each code is one speed flag plus one duplex
 * flag. speedName and speedCode convert between codes and labels. LAN_SPEED_NAMES and
 * LAN_SPEED_CODES hold the same pairs in matching order. LanSpeedComparator sorts by position in
 * the code list.
 */
package unnamed;

import java.util.Comparator;

public class LanSpeedProperty extends BaseByteProperty {
	
	public static final int FLAG_UNPLUGGED = 1;
	public static final int FLAG_10MBPS = 2;
	public static final int FLAG_100MBPS = 4;
	public static final int FLAG_1000MBPS = 8;
	public static final int FLAG_HALF_DUPLEX = 16;
	public static final int FLAG_FULL_DUPLEX = 32;
	private static final String TEXT_UNPLUGGED = "Unplugged";
	private static final String TEXT_10_HALF = "10Mbps-Half";
	private static final String TEXT_10_FULL = "10Mbps-Full";
	private static final String TEXT_100_HALF = "100Mbps-Half";
	private static final String TEXT_100_FULL = "100Mbps-Full";
	private static final String TEXT_1000_HALF = "1000Mbps-Half";
	private static final String TEXT_1000_FULL = "1000Mbps-Full";
	public static final String[] LAN_SPEED_NAMES;
	public static final Integer[] LAN_SPEED_CODES;
	
	/**
	 * For example, 36 is FLAG_100MBPS 4 plus FLAG_FULL_DUPLEX 32. Any code not listed, including
	 * FLAG_UNPLUGGED 1, yields Unplugged.
	 */
	private static String speedName(final int code) {
		switch (code) {
			case 18:
				return "10Mbps-Half";
			case 34:
				return "10Mbps-Full";
			case 20:
				return "100Mbps-Half";
			case 36:
				return "100Mbps-Full";
			case 24:
				return "1000Mbps-Half";
			case 40:
				return "1000Mbps-Full";
			default:
				return "Unplugged";
		}
	}
	
	/**
	 * This is the inverse of speedName and matches case-sensitively; an unknown name gives 1, and
	 * a null name throws NullPointerException from the string switch.
	 */
	public static int speedCode(final String name) {
		switch (name) {
			case "10Mbps-Half":
				return 18;
			case "10Mbps-Full":
				return 34;
			case "100Mbps-Half":
				return 20;
			case "100Mbps-Full":
				return 36;
			case "1000Mbps-Half":
				return 24;
			case "1000Mbps-Full":
				return 40;
			default:
				return 1;
		}
	}
	
	public BaseByteProperty newInstance() {
		return new LanSpeedProperty();
	}
	
	@Override
	public String getValueText(final Object context) {
		// Returns null unless device.status is 2; the label is recomputed only when value differs
		// from cachedValue.
		if (this.device.status != 2) {
			return null;
		}
		if (this.cachedValue != this.value) {
			this.cachedText = speedName(this.value);
			this.cachedValue = this.value;
		}
		return this.cachedText;
	}
	
	@Override
	public boolean isVisible(final Object context) {
		// The property is hidden for the unplugged code or an offline device; other unlisted codes
		// stay visible.
		return this.value != 1 && this.device.isOnline();
	}
	
	@Override
	public Comparator createComparator(final String context) {
		return new LanSpeedComparator(this);
	}
	
	static {
		LAN_SPEED_NAMES = new String[] { "Unplugged", "10Mbps-Half", "10Mbps-Full", "100Mbps-Half", "100Mbps-Full", "1000Mbps-Half", "1000Mbps-Full" };
		// Must stay aligned with LAN_SPEED_NAMES index for index, and this order also sets the
		// sort rank used by LanSpeedComparator.
		LAN_SPEED_CODES = new Integer[] { 1, 18, 34, 20, 36, 24, 40 };
	}
	
	@Override
	public DeviceProperty copy() {
		return this.newInstance();
	}
}
