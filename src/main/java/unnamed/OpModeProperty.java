/*
 * Holds a wireless operating mode as a short string read from the stream. getOpModeLabels maps
 * mode codes to display labels. getValue fills in a default from the device's wmode when no mode
 * was read. OP_MODE_COMPARATOR sorts devices by their "wlanOpModeString" property.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class OpModeProperty extends BaseByteProperty {
	
	private static Map<String, String> OP_MODE_LABELS;
	private static final Comparator OP_MODE_COMPARATOR;
	private String opMode;
	
	public static Map<String, String> getOpModeLabels() {
		// The map is built on the first call and reused afterwards. Several codes share one label;
		// for example, "ap-ptp" and "ap-ptp-ac" both show Access Point PtP.
		if (OpModeProperty.OP_MODE_LABELS == null) {
			OpModeProperty.OP_MODE_LABELS = new HashMap<>();
			OpModeProperty.OP_MODE_LABELS.put("ap", "Access Point");
			OpModeProperty.OP_MODE_LABELS.put("ap-ptp", "Access Point PtP");
			OpModeProperty.OP_MODE_LABELS.put("ap-ptp-ac", "Access Point PtP");
			OpModeProperty.OP_MODE_LABELS.put("ap-ptmp", "Access Point PtMP airMAX AC");
			OpModeProperty.OP_MODE_LABELS.put("ap-ptmp-ac", "Access Point PtMP airMAX AC");
			OpModeProperty.OP_MODE_LABELS.put("ap-ptmp-mixed", "AP PtMP airMAX Mixed");
			OpModeProperty.OP_MODE_LABELS.put("sta", "Station");
			OpModeProperty.OP_MODE_LABELS.put("sta-ptp", "Station PtP");
			OpModeProperty.OP_MODE_LABELS.put("sta-ptp-ac", "Station PtP");
			OpModeProperty.OP_MODE_LABELS.put("sta-ptmp", "Station PtMP");
			OpModeProperty.OP_MODE_LABELS.put("sta-ptmp-ac", "Station PtMP");
			OpModeProperty.OP_MODE_LABELS.put("master", "Master");
			OpModeProperty.OP_MODE_LABELS.put("slave", "Slave");
			OpModeProperty.OP_MODE_LABELS.put("cpe", "CPE");
		}
		return OpModeProperty.OP_MODE_LABELS;
	}
	
	@Override
	public int readValue(final ByteStream in) {
		this.opMode = in.readSmallString();
		// The mode is kept in opMode, so the returned int carries no data.
		return 0;
	}
	
	@Override
	public Object getValue(final Object context) {
		// With no mode read, wmode 3 selects "ap" and any other wmode selects "sta". The choice is
		// stored, so later calls return it without checking wmode again.
		if (this.opMode == null) {
			if (this.device.getWmode() == 3) {
				this.opMode = "ap";
			} else {
				this.opMode = "sta";
			}
		}
		return this.opMode;
	}
	
	public BaseByteProperty newInstance() {
		return new OpModeProperty();
	}
	
	@Override
	public String getValueText(final Object context) {
		// Unknown codes are shown as the raw code. A null opMode, for example before getValue has
		// filled a default, is returned as null.
		if (getOpModeLabels().containsKey(this.opMode)) {
			return getOpModeLabels().get(this.opMode);
		}
		return this.opMode;
	}
	
	@Override
	public Comparator createComparator(final String column) {
		return OpModeProperty.OP_MODE_COMPARATOR;
	}
	
	@Override
	public void saveAsBinary(final BinaryCodec out) {
		super.saveAsBinary(out);
		// Written after the superclass data, and loadFromBinary reads it back in the same order.
		out.writeString(this.opMode, 20);
	}
	
	@Override
	public void loadFromBinary(final BinaryCodec in) {
		super.loadFromBinary(in);
		this.opMode = in.readString(20);
	}
	
	static {
		OP_MODE_COMPARATOR = (Comparator<Device>) (d1, d2) -> {
			final OpModeProperty o1 = (OpModeProperty)d1.allProps.get("wlanOpModeString");
			final OpModeProperty o2 = (OpModeProperty)d2.allProps.get("wlanOpModeString");
			// Two devices sharing one property object, or both lacking it, compare equal. A
			// missing property or mode sorts first. Otherwise the order is case-sensitive on the
			// raw mode code, not its label.
			if (o1 == o2) {
				return 0;
			}
			if ((o1 == null) || (o1.opMode == null)) {
				return (o2 == null || o2.opMode == null) ? 0 : -1;
			}
			if (o2 == null || o2.opMode == null) {
				return 1;
			}
			return o1.opMode.compareTo(o2.opMode);
		};
	}
	
	@Override
	public DeviceProperty copy() {
		return this.newInstance();
	}
}
