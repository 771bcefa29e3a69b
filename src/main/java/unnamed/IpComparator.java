/*
 * Orders DummyNode objects by their ip strings as text, comparing character by character rather
 * than by address value.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;

import java.util.Comparator;

public class IpComparator implements Comparator {
    final DummyNode node;

    public IpComparator(DummyNode node) {
        this.node = node;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        final String u1ip = ((DummyNode)o1).ip;
        final String u2ip = ((DummyNode)o2).ip;
        return u1ip.compareTo(u2ip);
    }
}
