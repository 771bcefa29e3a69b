package unnamed;

/**
 * Returns time and value pairs for one device and field over a time range.
 */
public interface StatsQuery {
    IntPairBuffer query(int deviceId, int fieldId, int startTime, int endTime, ScaleInfo scaleInfo);
}
