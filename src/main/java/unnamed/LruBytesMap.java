package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most 250 tile byte arrays in insertion order; evicted keys are queued on the owner for
 * later texture release.
 */
class LruBytesMap extends LinkedHashMap<String, byte[]>
{
  final TileManager owner;

  LruBytesMap(final TileManager owner)
  {
    super();
    this.owner = owner;
  }

  @Override
  protected boolean removeEldestEntry(final Map.Entry<String, byte[]> eldest)
  {
    // Runs after each put, so the map holds 250 entries at most; the 251st insert drops the
    // oldest.
    if (size() > 250)
    {
      // remember the evicted key so the matching texture can be released later
      owner.loadedTextures.add(eldest.getKey());
      return true;
    }

    return false;
  }
}
