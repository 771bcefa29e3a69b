/*
 * Orders NamedLocation objects by type, ignoring case; compare casts both arguments to
 * NamedLocation.
 */
package unnamed;

import java.util.Comparator;

class TypeComparator implements Comparator {
    final NamedLocation location;

    TypeComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Example: "City" and "city" give 0, and an empty type sorts first.
     */
    public int compareType(NamedLocation a, NamedLocation b) {
        return a.type.compareToIgnoreCase(b.type);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareType((NamedLocation) a, (NamedLocation) b);
    }
}
