/*
 * Receives segments from a SegmentSource, as a list or keyed by string.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface SegmentListener
{
  public void onSegments(SegmentSource source, List<SerialBlock> segment);

  public void onSegmentMap(SegmentSource source, Map<String, SerialBlock> segments);
}
