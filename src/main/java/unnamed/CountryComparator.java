/*
 * Orders NamedLocation objects by country, ignoring case; compare casts both arguments, so other
 * types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class CountryComparator implements Comparator {
    final NamedLocation location;

    CountryComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Example: "france" and "France" give 0, and an empty country sorts first.
     */
    public int compareCountry(NamedLocation a, NamedLocation b) {
        return a.country.compareToIgnoreCase(b.country);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareCountry((NamedLocation) a, (NamedLocation) b);
    }
}
