/*
 * A comparator that reports every pair equal and counts its calls.
 */
package unnamed;

import java.util.Comparator;

final class CountingComparator implements Comparator<Object> {

	int count = 4;

	public int compare(final Object o1, final Object o2) {
		++count;
		return 0;
	}
}
