/*
 * Orders AlertItem entries by essid with case-sensitive String.compareTo; both arguments must be
 * AlertItem instances with a non-null essid.
 */
package unnamed;

import java.util.Comparator;

class EntryKeyComparator implements Comparator {
    final AlertItem entry;

    EntryKeyComparator(AlertItem entry) {
        this.entry = entry;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AlertItem first = (AlertItem) o1;
        AlertItem second = (AlertItem) o2;
        return first.essid.compareTo(second.essid);
    }
}
