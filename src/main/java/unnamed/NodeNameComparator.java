/*
 * Orders sorted entries by their lowercased labels, placing any entry labelled "unplaced devices"
 * after all others in either direction; the direction is read from the owner's ascending flag on
 * every comparison.
 */
package unnamed;

import java.util.Comparator;

class NodeNameComparator implements Comparator {
	
	final SortedNodeTreeModel owner;
	
	NodeNameComparator(SortedNodeTreeModel sortedNodeTreeModel) {
		this.owner = sortedNodeTreeModel;
	}

	public int compareEntries(SortedNodeEntry first, SortedNodeEntry second) {
		
		String a = first.getLabel();
		String b = second.getLabel();
		
		if(a.equals("Unplaced Devices".toLowerCase()))
			return 1;
		
		if(b.equals("Unplaced Devices".toLowerCase()))
			return -1;
		
		if(owner.ascending)
			return a.compareTo(b);
		else
			return a.compareTo(b) * -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((SortedNodeEntry)o1, (SortedNodeEntry)o2);
	}
}
