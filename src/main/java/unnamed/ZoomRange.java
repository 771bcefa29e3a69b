/*
 * An area plus an inclusive zoom interval. overlaps is true only when the zoom lies in the
 * interval and the areas intersect. The minimum lat/lon become northWest and the maximums become
 * southEast.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

class ZoomRange {
  int minZoom;
  int maxZoom;
  EarthArea area;
  final TileSource loader;

  ZoomRange(TileSource loader, float minLat, float minLon, float maxLat,
      float maxLon, int minZoom, int maxZoom) {
    this.loader = loader;
    this.area = new EarthArea();
    area.setNorthWest(new EarthPoint(minLat, minLon));
    area.setSouthEast(new EarthPoint(maxLat, maxLon));
    this.minZoom = minZoom;
    this.maxZoom = maxZoom;
  }

  boolean overlaps(EarthArea otherArea, int zoom) {
    return zoom >= minZoom && zoom <= maxZoom &&
        area.intersects(otherArea);
  }
}
