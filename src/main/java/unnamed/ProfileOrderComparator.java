package unnamed;

import java.util.Comparator;

class ProfileOrderComparator implements Comparator {
    final ServerProfile owner;

    ProfileOrderComparator(final ServerProfile owner) {
        this.owner = owner;
    }

    public int compareOrder(final StoredRecord x, final StoredRecord y) {
        return (Integer.valueOf(x.getRevision())).compareTo(y.getRevision());
    }

    @Override
    public int compare(Object x, Object y) {
        return compareOrder((StoredRecord)x, (StoredRecord)y);
    }
}
