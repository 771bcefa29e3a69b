/*
 * Holds the lat/lon box that a screen covers around a center at one zoom, so BingMapsRenderer can
 * tell whether a new center still falls inside the area it last queried. Half of the screen width
 * and half of its height, turned into degrees, are applied on each side of the center.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

class TileBounds {
  EarthArea area;
  int zoom;
  final BingMapsRenderer renderer;

  TileBounds(BingMapsRenderer renderer, final EarthPoint center,
      Rect screenSize, final int zoom) {
    this.renderer = renderer;
    this.area = new EarthArea();
    final float latRes = renderer.getLatitudeResolution(center.lat, zoom);
    final float res = renderer.getResolution(zoom);

    // Pixels times the ground span per pixel give meters; these are converted to degrees and
    // halved to get the offset on each side.
    float axisXMeters = screenSize.width * res;
    float axisYMeters = screenSize.height * latRes;
    axisXMeters = renderer.metersToDegrees(axisXMeters) / 2;
    axisYMeters = renderer.metersToDegrees(axisYMeters) / 2;
    this.area.northWest = new EarthPoint(
        center.lat - axisYMeters, center.lon - axisXMeters
        );
    this.area.southEast = new EarthPoint(
        center.lat + axisYMeters, center.lon + axisXMeters
        );
    this.zoom = zoom;
  }

  public boolean contains(EarthPoint center, int zoom) {
    // True only at the same zoom and with the center inside the box; points on the edges count as
    // inside.
    return this.zoom == zoom
        && center.lat >= area.northWest.lat
        && center.lat <= area.southEast.lat
        && center.lon >= area.northWest.lon
        && center.lon <= area.southEast.lon;
  }
}
