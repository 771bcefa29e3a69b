package unnamed;

import com.alvavia.lib.glwidgets.EarthPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * The tile maps by name, "bing" and "osm", each made once on first use.
 */
public class MapProviders {

    private static MapProviders instance;

    private final Map<String, PatchRenderer> providers = new HashMap<String, PatchRenderer>();

    public static synchronized MapProviders getInstance() {
        if (instance == null) {
            instance = new MapProviders();
        }
        return instance;
    }

    public synchronized PatchRenderer getProvider(String name) {
        PatchRenderer provider = providers.get(name);
        if (provider == null) {
            provider = "osm".equals(name) ? new OsmTileProvider() : new BingMapsRenderer();
            providers.put(name, provider);
        }
        return provider;
    }

    /** A camera on the named map, at the centre and zoom, drawing into the host. */
    public MapCamera createLayer(String name, EarthPoint center, int zoom, Widget host) {
        MapCamera camera = new MapCamera(host, getProvider(name));
        camera.setCenter(center);
        camera.setZoom(zoom);
        return camera;
    }

    /** OpenStreetMap tiles: the same projection, addressed by zoom/x/y. */
    static class OsmTileProvider extends BingMapsRenderer {

        OsmTileProvider() {
            providerName = "osm";
            mapType = "mapnik";
        }

        @Override
        public void configureTile(Tile tile) {
            tile.setRelativePath(tile.getZoom() + "/" + tile.getX() + "/" + tile.getY());
            tile.setRemoteUrl("http://tile.openstreetmap.org/" + tile.getRelativePath() + ".png");
            tile.setLocalPath(providerName + "/" + mapType + "/" + tile.getRelativePath() + ".png");
        }

        @Override
        public void drawCopyright(GLPainter g, Rect screenSize, EarthPoint center, int zoom) {
            String text = "\u00a9 OpenStreetMap contributors";
            Size size = g.measureTextBox(text);
            g.setColor(GLColor.BLACK);
            g.drawText(text, screenSize.getRight() - size.width - 8, screenSize.getBottom() - size.height - 8);
        }

        @Override
        public void drawLogo(GLPainter g, Rect screenSize) {
        }
    }
}
