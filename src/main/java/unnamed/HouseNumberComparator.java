/*
 * Orders NamedLocation objects by house number, ignoring case; compare casts both arguments to
 * NamedLocation.
 */
package unnamed;

import java.util.Comparator;

class HouseNumberComparator implements Comparator {
    final NamedLocation location;

    HouseNumberComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * House numbers compare as text, not as numbers: "10" sorts before "9" because '1' is less
     * than '9'.
     */
    public int compareHouseNumber(NamedLocation a, NamedLocation b) {
        return a.houseNumber.compareToIgnoreCase(b.houseNumber);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareHouseNumber((NamedLocation) a, (NamedLocation) b);
    }
}
