/*
 * The abstract contract for a map renderer. Subclasses fetch a grid of tiles for a center, zoom
 * and screen size, draw that grid, convert between screen and earth coordinates, report their zoom
 * limits, and paint attribution and a logo. drawTiles draws the grid that an earlier tilesFor call
 * returned. Default limits are latitude -65 to 82 and longitude -180 to 180.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

public abstract class PatchRenderer {
  /** Get tiles for point */
  public abstract ScreenTile[][] tilesFor(EarthPoint center,
      Rect screenSize, int zoom);

  /** Draw what previously was retrieved by tilesFor */
  public abstract void drawTiles(final ScreenTile[][] tiles,
      final GLPainter painter);

  public abstract EarthPoint projectPoint(
      EarthPoint p, Rect screenSize, int zoom);

  /** Convert screen coordinates to Earth coordinates */
  public abstract EarthPoint screenToEarth(
      Point screenPoint,
      EarthPoint centerPoint, Rect screenBounds, int zoom);

  public abstract Point earthToScreen(
      EarthPoint earthPoint,
      EarthPoint centerPoint, Rect screenBounds, int zoom);

  /** Convert screen coordinates to Earth coordinates */
  public abstract EarthPoint screenToEarthAt(
      Point screenPoint,
      EarthPoint centerPoint, Rect screenBounds, int zoom);

  public abstract int getMinZoom();

  public abstract int getMaxZoom();

  public abstract void drawCopyright(
      final GLPainter g,
      Rect screenSize,
      final EarthPoint center, final int zoom
      );

  public abstract void drawLogo(
      final GLPainter g,
      Rect screenSize
      );



  float getMaxLat() {
    return 82;
  }

  float getMinLat() {
    return -65;
  }

  float getMaxLon() {
    return 180;
  }

  float getMinLon() {
    return -180;
  }

  /**
   * Set through setViewport; it is null until then.
   */
  TileManager viewport;

  TileManager getViewport() {
    return viewport;
  }

  void setViewport(TileManager viewport) {
    this.viewport = viewport;
  }

  /**
   * Sends messages to the library logger at info level.
   */
  protected static void logInfo(String message) {
    Loggers.LIBRARY_LOG.info(message);
  }

}
