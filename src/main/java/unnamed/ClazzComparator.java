/*
 * Orders NamedLocation objects by their clazz string, ignoring case; compare casts both arguments
 * to NamedLocation.
 */
package unnamed;

import java.util.Comparator;

class ClazzComparator implements Comparator {
    final NamedLocation location;

    ClazzComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Example: "Amenity" and "amenity" compare as equal, giving 0.
     */
    public int compareClazz(NamedLocation a, NamedLocation b) {
        return a.clazz.compareToIgnoreCase(b.clazz);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareClazz((NamedLocation) a, (NamedLocation) b);
    }
}
