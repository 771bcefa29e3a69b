/*
 * A named set of ZoomRange entries. covers returns true as soon as any range overlaps the area at
 * the given zoom, and false when the group has no ranges.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class PatchGroup {
  String name;
  List<ZoomRange> ranges;
  final TileSource loader;

  PatchGroup(TileSource loader, String group) {
    this.loader = loader;
    ranges = new ArrayList<ZoomRange>();
    this.name = group;
  }

  void addRange(ZoomRange range) {
    ranges.add(range);
  }

  String getName() {
    return name;
  }

  boolean covers(EarthArea earthArea, int zoom) {
    for (ZoomRange next : ranges) {
      if (next.overlaps(earthArea, zoom))
        return true;
    }
    return false;
  }

}
