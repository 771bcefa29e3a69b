package unnamed;

/**
 * Returns time and value pairs for one device and field over a time range.
 */
public interface StatsQuery {
    IntPairBuffer query(int i, int i2, int i3, int i4, ScaleInfo scaleInfo);
}
