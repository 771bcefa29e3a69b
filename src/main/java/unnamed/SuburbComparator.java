/*
 * Orders NamedLocation objects by suburb, ignoring case; compare casts both arguments, so other
 * types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class SuburbComparator implements Comparator {
    final NamedLocation location;

    SuburbComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Unset suburbs are empty strings and sort before all named ones.
     */
    public int compareSuburb(NamedLocation a, NamedLocation b) {
        return a.suburb.compareToIgnoreCase(b.suburb);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareSuburb((NamedLocation) a, (NamedLocation) b);
    }
}
