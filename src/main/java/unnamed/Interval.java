package unnamed;

/**
 * A closed range of keys, lower and upper included.
 */
public class Interval<K extends Comparable> {
    public final K lower;
    public final K upper;

    public Interval(K lower, K upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public boolean contains(K key) {
        return lower.compareTo(key) <= 0 && upper.compareTo(key) >= 0;
    }
}
