/*
 * Column descriptor that reads and writes a HardwareItem's hostname field, casting the row object
 * without a type check.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

public final class DeviceNameColumn extends BaseDescriptor {
	
	@Override
	public String getId() {
		return "hostname";
	}
	
	@Override
	public String getTitle() {
		return "Device Name";
	}
	
	@Override
	public Object getValue(final Object o) {
		return ((HardwareItem)o).hostname;
	}
	
	@Override
	public void setValue(final Object o, final Object value) {
		((HardwareItem)o).hostname = (String)value;
	}
	
	@Override
	public Comparator createComparator(final String header) {
		// Sorting ignores case, and Node.nullSafeCompareStringsNoCase handles hostnames that are
		// null.
		return (Comparator<HardwareItem>) (o1, o2) -> Node.nullSafeCompareStringsNoCase(o1.hostname, o2.hostname);
	}
}
