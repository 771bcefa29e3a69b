package unnamed;

import java.util.Map;

/**
 * Stores and restores board infos keyed by name.
 */
public interface BoardInfoMap
{
  Map<String, byte[]> getAll();

  void setAll(Map<String, byte[]> newMap);
}
