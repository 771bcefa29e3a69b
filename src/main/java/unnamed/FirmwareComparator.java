/*
 * Orders DummyNode objects by their fw strings in natural String order; a null fw throws
 * NullPointerException.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;

import java.util.Comparator;

public class FirmwareComparator implements Comparator {
    final DummyNode node;

    public FirmwareComparator(DummyNode node) {
        this.node = node;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        final String u1fw = ((DummyNode)o1).fw;
        final String u2fw = ((DummyNode)o2).fw;
        return u1fw.compareTo(u2fw);
    }
}
