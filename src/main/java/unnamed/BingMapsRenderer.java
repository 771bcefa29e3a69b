/*
 * Tile provider for a web map service with 256-pixel square tiles and zooms 4 to 19. configureTile
 * turns a tile's x, y and zoom into a base-4 key, which names both its remote image and its local
 * cached file. latLonToTile maps coordinates through the Mercator projection to pixels, and
 * pixelToTile turns pixels into tile indices. drawCopyright rebuilds its attribution text from the
 * TileSource only when the view leaves the area it last queried. drawLogo paints a fixed image in
 * the bottom-left corner.
 */
package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

import java.util.List;

class BingMapsRenderer extends AbstractTileProvider {

  private final static int MIN_ZOOM = 4;
  private static final int MAX_ZOOM = 19;
  private static final String LOGO_PATH =
      "artwork/bing_maps_logo_white_88px_19px.png";

  private TileSource loader;
  private TileBounds lastBounds;
  private String labelText;

  BingMapsRenderer() {
    providerName = "bing";
    mapType = "awl";
    this.loader = TileSource.open(defaultLabel());
  }

  @Override
  public int getMaxZoom() {
    return MAX_ZOOM;
  }

  @Override
  public int getMinZoom() {
    return MIN_ZOOM;
  }

  @Override
  public int getTileWidth() {
    return 256;
  }

  @Override
  public int getTileHeight() {
    return 256;
  }

  @Override
  public void configureTile(Tile tile) {
    tile.setRelativePath(getTile(tile.getX(), tile.getY(), tile.getZoom()));
    tile.setRemoteUrl("http://ecn.t3.tiles.virtualearth.net/tiles/h"
        + tile.getRelativePath() + ".jpeg?g=1128");
    tile.setLocalPath(providerName + "/" + mapType +
        "/" + tile.getRelativePath() + ".jpg");
  }

  @Override
  protected float getResolution(int zoom) {
    // Divides the constant by the world's width in pixels, which is 256 at zoom 0 and doubles with
    // each level. For example, zoom 1 divides by 512.
    float result = 40075016f / (getTileWidth() << zoom);
    return result;
  }

  @Override
  protected float getLatitudeResolution(float latitude, int zoom) {
    // Works like getResolution but is scaled by cos(latitude), so pixels cover less ground toward
    // the poles. The latitude is clamped first, which keeps the cosine positive.
    return (float)(Math.cos(clamp(latitude, -85.05113f, 85.05113f)
        * Math.PI / 180) * 40075016.68557849) / (getTileHeight() << zoom);
  }

  /**
   * Convert lat-lon to pixels.
   *
   * @param latitude     Latitude in degrees
   * @param longitude    Longitude in degrees
   * @param zoom         Zoom level
   * @return This point in pixel coordinates
   */
  @Override
  public Point latLonToTile(float latitude, float longitude, int zoom) {
    latitude = clamp(latitude, -85.05113f, 85.05113f);
    longitude = clamp(longitude, -180f, 180f);

    double y = Math.sin(latitude * Math.PI / 180);
    float x = (longitude + 180) / 360;

    // Mercator y runs from 0 at the northern clamp to 1 at the southern clamp. For example,
    // latitude 0 and longitude 0 at zoom 0 give x = y = 0.5, then 0.5 * 256 + 0.5 = 128.5, which
    // truncates to pixel (128, 128).
    y = 0.5f - Math.log((1 + y) / (1 - y)) / (4 * Math.PI);
    final float z1 = getTileWidth() << zoom;
    final float z2 = getTileHeight() << zoom;
    x = clamp(x * z1 + 0.5f, 0, z1 - 1);
    y = clamp((float)y * z2 + 0.5f, 0, z2 - 1);
    return new Point((int)x, (int)y);
  }

  @Override
  public Point pixelToTile(Point p) {
    // Shifting right by 8 divides by 256, the tile size. For example, pixel (300, 600) lies in
    // tile (1, 2).
    return new Point(p.x >> 8, p.y >> 8);
  }

  /**
   * Builds one digit per zoom level, from the highest bit down, as x bit + 2 * y bit. For example,
   * x=3, y=5 at zoom 3 gives '2', '1', '3', so the key is "213". Zoom 0 gives an empty key.
   */
  private static String getTile(int tileX, int tileY, int zoom) {
    final StringBuilder sb = new StringBuilder();
    for (int i = zoom; i > 0; i--) {
      char digit = '0';
      final int mask = 1 << (i - 1);
      if ((tileX & mask) != 0)
        digit++;
      if ((tileY & mask) != 0) {
        digit++;
        digit++;
      }
      sb.append(digit);
    }
    return sb.toString();
  }

  @Override
  public void drawCopyright(final GLPainter g, Rect screenSize,
      final EarthPoint center,
      final int zoom) {
    // The attribution list is fetched again only when the zoom changes or the center moves outside
    // the area covered by the previous query.
    if (lastBounds == null || !lastBounds.contains(center, zoom)) {
      lastBounds = new TileBounds(this, center, screenSize, zoom);
      final List<String> strings = loader.listTiles(lastBounds.area,
          lastBounds.zoom);
      labelText = "";

      // Joins the names with ", " between them and adds nothing after the last one.
      for (final String next : strings) {
        labelText = labelText.concat(next);
        if (strings.indexOf(next) != strings.size() - 1)
          labelText = labelText.concat(", ");
      }
    }

    if (!labelText.isEmpty()) {
      final Size textSize = g.measureTextBox(labelText);
      final int rightMargin = 8;
      final int shadowOffset = 1;

      // Draws the text in black, one pixel right and down, then draws it in white on top to give a
      // shadow. Both copies sit 8 pixels in from the bottom-right corner.
      g.setColor(GLColor.BLACK);
      g.drawText(labelText,
          screenSize.getRight() - textSize.width - rightMargin + shadowOffset,
          screenSize.getBottom() - textSize.height + shadowOffset -
              rightMargin);


      g.setColor(GLColor.WHITE);
      g.drawText(labelText,
          screenSize.getRight() - textSize.width - rightMargin,
          screenSize.getBottom() - textSize.height - rightMargin);
    }
  }

  private String defaultLabel() {
    return "";
  }

  @Override
  public void drawLogo(
      final GLPainter g,
      Rect screenSize
      ) {
    final String logoPath = LOGO_PATH;
    final Size logoSize = g.measureLabel(logoPath);
    g.setColor(GLColor.WHITE);
    // Places the logo 10 pixels in from the bottom-left corner, using the measured label height to
    // lift it clear of the bottom edge.
    g.drawLabel(logoPath,
        screenSize.getLeft() + 10,
        screenSize.getBottom() - logoSize.height - 10);
  }
}
