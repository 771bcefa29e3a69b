/*
 * Orders DummyNode objects by node name in natural String order; other argument types throw
 * ClassCastException, and a null name throws NullPointerException.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;

import java.util.Comparator;

public class DummyNodeNameComparator implements Comparator {
    final DummyNode node;

    public DummyNodeNameComparator(DummyNode node) {
        this.node = node;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        final String u1name = ((DummyNode)o1).getNodeName();
        final String u2name = ((DummyNode)o2).getNodeName();
        return u1name.compareTo(u2name);
    }
}
