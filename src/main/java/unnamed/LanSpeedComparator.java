/*
 * Orders devices by their "lanSpeed" property. Devices lacking the property sort first, then those
 * whose property is hidden, then visible ones by rank.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class LanSpeedComparator implements Comparator {
	
	final LanSpeedProperty owner;
	
	LanSpeedComparator(final LanSpeedProperty owner) {
		this.owner = owner;
	}
	
	/**
	 * Rank is the code's position in LAN_SPEED_CODES, not its numeric value. For example, code 20
	 * (100Mbps-Half) ranks 3 while 34 ranks 2. An unlisted code ranks 7, after every listed one.
	 */
	private int rankOf(final int code) {
		int i = 0;
		for (final int next : LanSpeedProperty.LAN_SPEED_CODES) {
			if (next == code) {
				return i;
			}
			++i;
		}
		return i;
	}
	
	public int compareLanSpeed(final Device d1, final Device d2) {
		final DeviceProperty ls1 = (DeviceProperty)d1.allProps.get("lanSpeed");
		final DeviceProperty ls2 = (DeviceProperty)d2.allProps.get("lanSpeed");
		if (ls1 == null) {
			return (ls2 == null) ? 0 : -1;
		}
		if (ls2 == null) {
			return 1;
		}
		// Two hidden properties compare equal whatever their codes.
		if (!ls1.isVisible(d1)) {
			return ls2.isVisible(d2) ? -1 : 0;
		}
		if (!ls2.isVisible(d2)) {
			return 1;
		}
		if (this.rankOf(ls1.value) > this.rankOf(ls2.value)) {
			return 1;
		}
		if (this.rankOf(ls1.value) < this.rankOf(ls2.value)) {
			return -1;
		}
		return 0;
	}
	
	@Override
	public int compare(final Object o1, final Object o2) {
		return this.compareLanSpeed((Device)o1, (Device)o2);
	}
}
