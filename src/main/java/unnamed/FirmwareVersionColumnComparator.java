package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

/**
 * Orders rows by parsed firmware version rather than by display string.
 */
class FirmwareVersionColumnComparator implements Comparator {
	
	final FirmwareVersionColumn owner;
	
	FirmwareVersionColumnComparator(final FirmwareVersionColumn owner) {
		this.owner = owner;
	}
	
	public int compareFirmware(final HardwareItem d1, final HardwareItem d2) {
		// Rows with a missing version sort before rows with one; two missing versions compare
		// equal, so they keep their place in a stable sort.
		if (d1.getFirmwareVersion() != null && d2.getFirmwareVersion() != null) {
			return d1.getFirmwareVersion().compareVersion(d2.getFirmwareVersion());
		}
		return Boolean.compare(d1.getFirmwareVersion() != null, d2.getFirmwareVersion() != null);
	}
	
	@Override
	public int compare(final Object o1, final Object o2) {
		return compareFirmware((HardwareItem)o1, (HardwareItem)o2);
	}
}
