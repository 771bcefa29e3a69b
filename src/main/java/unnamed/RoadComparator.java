/*
 * Orders NamedLocation objects by road, ignoring case; compare casts both arguments to
 * NamedLocation.
 */
package unnamed;

import java.util.Comparator;

class RoadComparator implements Comparator {
    final NamedLocation location;

    RoadComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Sorts by the road field alone, even though getProperty("road") also appends the house
     * number.
     */
    public int compareRoad(NamedLocation a, NamedLocation b) {
        return a.road.compareToIgnoreCase(b.road);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareRoad((NamedLocation) a, (NamedLocation) b);
    }
}
