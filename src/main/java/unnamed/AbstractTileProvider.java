package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A Web Mercator tile map: the world at zoom z is (tile width << z) by (tile height << z)
 * pixels, cut into tiles. The screen shows the world pixels around the centre's pixel. The
 * subclass gives the tile size, the projection of a point to world pixels and each tile's
 * addresses; the tiles come through the viewport's TileManager.
 */
public abstract class AbstractTileProvider extends PatchRenderer {

    protected String providerName;
    protected String mapType;

    protected AbstractTileProvider() {
        setViewport(new TileManager());
    }

    public abstract int getTileWidth();

    public abstract int getTileHeight();

    /** Sets the tile's relative path, download address and cache path. */
    public abstract void configureTile(Tile tile);

    /** Metres per pixel at the equator. */
    protected abstract float getResolution(int zoom);

    protected abstract float getLatitudeResolution(float latitude, int zoom);

    /** The point's pixel in the world at the zoom. */
    public abstract Point latLonToTile(float latitude, float longitude, int zoom);

    /** The tile holding a world pixel. */
    public abstract Point pixelToTile(Point p);

    static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Metres along the equator as degrees of longitude. */
    float metersToDegrees(float meters) {
        return meters * 360f / 40075016f;
    }

    /** The earth point at a world pixel; the inverse of latLonToTile. */
    EarthPoint pixelToLatLon(float x, float y, int zoom) {
        float lon = x / (getTileWidth() << zoom) * 360f - 180f;
        double n = Math.PI * (1 - 2.0 * y / (getTileHeight() << zoom));
        float lat = (float) Math.toDegrees(Math.atan(Math.sinh(n)));
        return new EarthPoint(lat, lon);
    }

    private Point toWorld(EarthPoint p, int zoom) {
        return latLonToTile(p.lat, p.lon, zoom);
    }

    @Override
    public ScreenTile[][] tilesFor(EarthPoint center, Rect screenSize, int zoom) {
        Point c = toWorld(center, zoom);
        int left = c.x - screenSize.width / 2;
        int top = c.y - screenSize.height / 2;
        int tw = getTileWidth();
        int th = getTileHeight();
        int last = (1 << zoom) - 1;
        int x0 = Math.max(0, Math.floorDiv(left, tw));
        int y0 = Math.max(0, Math.floorDiv(top, th));
        int x1 = Math.min(last, Math.floorDiv(left + screenSize.width - 1, tw));
        int y1 = Math.min(last, Math.floorDiv(top + screenSize.height - 1, th));
        ScreenTile[][] tiles = new ScreenTile[Math.max(0, y1 - y0 + 1)][Math.max(0, x1 - x0 + 1)];
        List<String> keys = new ArrayList<String>();
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                Tile tile = new Tile(x, y, zoom);
                configureTile(tile);
                keys.add(tile.getLocalPath());
                tiles[y - y0][x - x0] = new ScreenTile(tile,
                        new Rect(screenSize.x + x * tw - left, screenSize.y + y * th - top, tw, th));
            }
        }
        getViewport().setKeysInUse(keys);
        return tiles;
    }

    /** Draws the tiles that have arrived; the others are left blank until they do. */
    @Override
    public void drawTiles(ScreenTile[][] tiles, GLPainter painter) {
        getViewport().releaseTextures(painter);
        painter.setColor(GLColor.WHITE);
        for (ScreenTile[] row : tiles) {
            for (ScreenTile t : row) {
                String key = getViewport().textureKey(t.tile);
                if (key != null) {
                    painter.drawLabelInRect(key, t.rect);
                }
            }
        }
    }

    /** Keeps the centre within the map's latitude and longitude limits. */
    @Override
    public EarthPoint projectPoint(EarthPoint p, Rect screenSize, int zoom) {
        return new EarthPoint(clamp(p.lat, getMinLat(), getMaxLat()), clamp(p.lon, getMinLon(), getMaxLon()));
    }

    @Override
    public EarthPoint screenToEarth(Point screenPoint, EarthPoint centerPoint, Rect screenBounds, int zoom) {
        Point c = toWorld(centerPoint, zoom);
        return pixelToLatLon(c.x + screenPoint.x - screenBounds.getCenterX(), c.y + screenPoint.y - screenBounds.getCenterY(), zoom);
    }

    @Override
    public Point earthToScreen(EarthPoint earthPoint, EarthPoint centerPoint, Rect screenBounds, int zoom) {
        Point c = toWorld(centerPoint, zoom);
        Point p = toWorld(earthPoint, zoom);
        return new Point(p.x - c.x + screenBounds.getCenterX(), p.y - c.y + screenBounds.getCenterY());
    }

    /** As screenToEarth, with the result kept within the map's limits. */
    @Override
    public EarthPoint screenToEarthAt(Point screenPoint, EarthPoint centerPoint, Rect screenBounds, int zoom) {
        return projectPoint(screenToEarth(screenPoint, centerPoint, screenBounds, zoom), screenBounds, zoom);
    }
}
