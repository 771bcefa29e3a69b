/*
 * Orders NamedLocation objects by city, ignoring case; compare casts both arguments, so any other
 * type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class CityComparator implements Comparator {
    final NamedLocation location;

    CityComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Unset cities are empty strings, so they sort before any named city.
     */
    public int compareCity(NamedLocation a, NamedLocation b) {
        return a.city.compareToIgnoreCase(b.city);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareCity((NamedLocation) a, (NamedLocation) b);
    }
}
