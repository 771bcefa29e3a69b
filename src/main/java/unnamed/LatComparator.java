/*
 * Orders NamedLocation objects by latitude, ascending; compare casts both arguments to
 * NamedLocation.
 */
package unnamed;

import java.util.Comparator;

class LatComparator implements Comparator {
    final NamedLocation location;

    LatComparator(NamedLocation location) {
        this.location = location;
    }

    public int compareLat(NamedLocation a, NamedLocation b) {
        // Float.compareTo puts NaN above every number and -0.0 below 0.0.
        return Float.valueOf(a.lat).compareTo(b.lat);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareLat((NamedLocation) a, (NamedLocation) b);
    }
}
