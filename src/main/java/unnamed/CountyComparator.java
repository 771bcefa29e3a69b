/*
 * Orders NamedLocation objects by county, ignoring case; compare casts both arguments, so other
 * types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class CountyComparator implements Comparator {
    final NamedLocation location;

    CountyComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Unset counties are empty strings and sort ahead of all others.
     */
    public int compareCounty(NamedLocation a, NamedLocation b) {
        return a.county.compareToIgnoreCase(b.county);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareCounty((NamedLocation) a, (NamedLocation) b);
    }
}
