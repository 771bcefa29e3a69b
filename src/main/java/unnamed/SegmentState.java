/*
 * Per-device set of segment keys already requested, plus a flag marking loaded changes.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class SegmentState {
  public int id;
  Set<Long> segmentKeys = new HashSet<Long>();
  boolean changed;
}
