/*
 * Orders LVPair objects by label with case-sensitive String.compareTo; compare casts its raw
 * arguments, so anything other than an LVPair throws ClassCastException.
 */
package unnamed;

import com.alvavia.ac.configurator.ChangeSet;
import com.alvavia.ac.configurator.LVPair;

import java.util.Comparator;

public class LVPairLabelComparator implements Comparator {

    final ChangeSet changeSet;

    public LVPairLabelComparator(ChangeSet changeSet) {
        this.changeSet = changeSet;
    }


    public int compareLabels(LVPair o1, LVPair o2) {
        return o1.label.compareTo(o2.label);
    }


    @Override
    public int compare(Object o, Object o1) {
        return compareLabels((LVPair) o, (LVPair) o1);
    }
}
