/*
 * Column descriptor that reads and writes a HardwareItem's integer type field.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class DeviceTypeColumn extends BaseDescriptor {
	
	@Override
	public String getId() {
		return "type";
	}
	
	@Override
	public String getTitle() {
		return "Device type";
	}
	
	@Override
	public Object getValue(final Object o) {
		return ((HardwareItem)o).type;
	}
	
	@Override
	public void setValue(final Object o, final Object value) {
		((HardwareItem)o).type = (Integer)value;
	}
	
	@Override
	public Comparator createComparator(final String header) {
		// Boxing both ints and calling compareTo gives plain ascending numeric order and avoids
		// the overflow that subtracting two ints could cause.
		return (Comparator<HardwareItem>) (o1, o2) -> Integer.valueOf(o1.type).compareTo(Integer.valueOf(o2.type));
	}
}
