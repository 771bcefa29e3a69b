/*
 * Sorts HardwareItem rows by their mac string, ignoring case and handling null MACs through
 * Node.nullSafeCompareStringsNoCase. The owner column is kept but not consulted when comparing.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

class MacColumnComparator implements Comparator {
	
	final MacColumn owner;
	
	MacColumnComparator(final MacColumn owner) {
		this.owner = owner;
	}
	
	public int compareMac(final HardwareItem d1, final HardwareItem d2) {
		return Node.nullSafeCompareStringsNoCase(d1.mac, d2.mac);
	}
	
	@Override
	public int compare(final Object o1, final Object o2) {
		return compareMac((HardwareItem)o1, (HardwareItem)o2);
	}
}
