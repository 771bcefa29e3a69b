/*
 * Orders NamedLocation objects by state, ignoring case; compare casts both arguments to
 * NamedLocation.
 */
package unnamed;

import java.util.Comparator;

class StateComparator implements Comparator {
    final NamedLocation location;

    StateComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Example: "bavaria" and "Bavaria" compare equal, and an empty state sorts first.
     */
    public int compareState(NamedLocation a, NamedLocation b) {
        return a.state.compareToIgnoreCase(b.state);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareState((NamedLocation) a, (NamedLocation) b);
    }
}
