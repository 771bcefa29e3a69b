/*
 * Column showing a HardwareItem's latest available firmware as a version string, or an empty
 * string when none is known.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class LatestFirmwareColumn extends BaseDescriptor {
	
	@Override
	public String getId() {
		return "latestFirmwareVersion";
	}
	
	@Override
	public String getTitle() {
		return "Available Update";
	}
	
	@Override
	public Object getValue(final Object o) {
		final HardwareItem d = (HardwareItem)o;
		if (d.latestFirmwareVersion != null) {
			return d.latestFirmwareVersion.toVersionString();
		}
		return "";
	}
	
	@Override
	public Comparator createComparator(final String header) {
		// Items with no latest version sort first and compare equal to each other; the rest are
		// ordered by compareVersion.
		return (Comparator<HardwareItem>) (o1, o2) -> {
			if (o1.latestFirmwareVersion == null && o2.latestFirmwareVersion == null) {
				return 0;
			}
			if (o1.latestFirmwareVersion == null) {
				return -1;
			}
			if (o2.latestFirmwareVersion == null) {
				return 1;
			}
			return o1.latestFirmwareVersion.compareVersion(o2.latestFirmwareVersion);
		};
	}
}
