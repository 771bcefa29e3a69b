/*
 * Orders NamedLocation objects by display name, ignoring case; compare casts both arguments, so
 * other types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class DisplayNameComparator implements Comparator {
    final NamedLocation location;

    DisplayNameComparator(NamedLocation location) {
        this.location = location;
    }

    /**
     * Display names are matched as whole strings, so two results that differ only in letter case
     * compare as equal.
     */
    public int compareDisplayName(NamedLocation a, NamedLocation b) {
        return a.displayName.compareToIgnoreCase(b.displayName);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareDisplayName((NamedLocation) a, (NamedLocation) b);
    }
}
