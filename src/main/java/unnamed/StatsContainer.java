package unnamed;

import java.util.Map;

/**
 * The statistics of every device in one segment, keyed by device id.
 */
public interface StatsContainer {
    /**
     * Start of the segment in seconds.
     */
    int getTime();

    Map<Integer, ? extends Cell> getDevStatsMap();
}
