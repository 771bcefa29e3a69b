/*
 * Two per-device sets of packed segment keys: every key seen so far, and the keys not yet flushed.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class DayBucket {
    public int deviceId;
    Set<Long> knownKeys = new HashSet<>();
    Set<Long> pendingKeys = new HashSet<>();
}
