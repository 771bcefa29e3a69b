/*
 * Orders DummyNode objects by the toString of orderNo. The comparison is on text, so values 10 and
 * 9 would order as "10" before "9"; a null orderNo throws.
 */
package unnamed;

import com.alvavia.ac.ui.tests.DummyNode;

import java.util.Comparator;

public class OrderNoComparator implements Comparator {
    final DummyNode node;

    public OrderNoComparator(DummyNode node) {
        this.node = node;
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        final String u1orderNo = ((DummyNode)o1).orderNo.toString();
        final String u2orderNo = ((DummyNode)o2).orderNo.toString();
        return u1orderNo.compareTo(u2orderNo);
    }
}
