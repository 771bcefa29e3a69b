package unnamed;

/**
 * A query rectangle for the interval tree: one key range per axis.
 */
public class Box<K extends Comparable> {
    public final Interval<K> xRange;
    public final Interval<K> yRange;

    public Box(Interval<K> xRange, Interval<K> yRange) {
        this.xRange = xRange;
        this.yRange = yRange;
    }

    public boolean contains(K x, K y) {
        return xRange.contains(x) && yRange.contains(y);
    }
}
