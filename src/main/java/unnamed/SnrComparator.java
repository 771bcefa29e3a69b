/*
 * Orders DummyNode objects by their snr strings as text, so the values 9 and 10 would order as
 * "10" before "9"; a null snr throws.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;

import java.util.Comparator;

public class SnrComparator implements Comparator {
    final DummyNode node;

    public SnrComparator(DummyNode node) {
        this.node = node;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        final String u1snr = ((DummyNode)o1).snr;
        final String u2snr = ((DummyNode)o2).snr;
        return u1snr.compareTo(u2snr);
    }
}
