/*
 * Column that reads and writes a HardwareItem's platform string, using "platform" as both its id
 * and title. It sorts through PlatformComparator, which receives this column as its owner.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

import java.util.Comparator;

public final class PlatformColumn extends BaseDescriptor {
	
	@Override
	public String getId() {
		return "platform";
	}
	
	@Override
	public String getTitle() {
		return "platform";
	}
	
	@Override
	public Object getValue(final Object o) {
		return ((HardwareItem)o).platform;
	}
	
	@Override
	public void setValue(final Object o, final Object value) {
		((HardwareItem)o).platform = (String)value;
	}
	
	@Override
	public Comparator createComparator(final String header) {
		return new PlatformComparator(this);
	}
}
