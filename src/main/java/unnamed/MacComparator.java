/*
 * Orders DummyNode objects by their mac strings in natural, case-sensitive String order; a null
 * mac throws NullPointerException.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;

import java.util.Comparator;

public class MacComparator implements Comparator {
    final DummyNode node;

    public MacComparator(DummyNode node) {
        this.node = node;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        final String u1mac = ((DummyNode)o1).mac;
        final String u2mac = ((DummyNode)o2).mac;
        return u1mac.compareTo(u2mac);
    }
}
