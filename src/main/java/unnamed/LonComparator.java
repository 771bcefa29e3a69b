/*
 * Orders NamedLocation objects by longitude, ascending; compare casts both arguments to
 * NamedLocation.
 */
package unnamed;

import java.util.Comparator;

class LonComparator implements Comparator {
    final NamedLocation location;

    LonComparator(NamedLocation location) {
        this.location = location;
    }

    public int compareLon(NamedLocation a, NamedLocation b) {
        // Boxing to Float gives a total order, so NaN sorts last and -0.0 sorts before 0.0.
        return Float.valueOf(a.lon).compareTo(b.lon);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareLon((NamedLocation) a, (NamedLocation) b);
    }
}
