/*
 * Column showing a HardwareItem's firmware display string, with an empty string for a null row.
 * Sorting goes to FirmwareVersionColumnComparator, which compares version objects rather than the
 * displayed text.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class FirmwareVersionColumn extends BaseDescriptor {
	
	@Override
	public String getId() {
		return "fwVersion";
	}
	
	@Override
	public String getTitle() {
		return "Firmware Version";
	}
	
	@Override
	public Object getValue(final Object o) {
		final HardwareItem d = (HardwareItem)o;
		if (d != null) {
			return d.getFirmwareDisplayString();
		}
		return "";
	}
	
	@Override
	public Comparator createComparator(final String header) {
		return new FirmwareVersionColumnComparator(this);
	}
}
