package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The attributions of a map's imagery: named groups, each covering some areas over a range of
 * zooms. They are loaded in the background from the tile server, one line per area:
 * {@code name;minLat;minLon;maxLat;maxLon;minZoom;maxZoom}. Until then a map has none.
 */
class TileSource {

    /** The groups loaded so far; guarded by itself, like loading. */
    final List<PatchGroup> results = new ArrayList<PatchGroup>();
    boolean loading;
    private final List<String> keys = new ArrayList<String>();

    /** A source for the map's label, whose attributions start loading at once. */
    static TileSource open(String label) {
        TileSource source = new TileSource();
        source.keys.add(label);
        source.loading = true;
        Thread loader = new Thread(new TileLoadTask(source), "tile-attributions");
        loader.setDaemon(true);
        loader.start();
        return source;
    }

    String nextKey() {
        synchronized (results) {
            return keys.isEmpty() ? null : keys.remove(0);
        }
    }

    List<PatchGroup> loadTiles(String key) {
        try {
            byte[] data = HttpFetcher.getInstance().fetch(TileManager.getTileServer() + "/attributions/" + key);
            return parse(new String(data, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            TileManager.logTrace("attributions " + key + " not loaded: " + e);
            return new ArrayList<PatchGroup>();
        }
    }

    /** Lines of a group name and one area of it; lines that do not parse are skipped. */
    List<PatchGroup> parse(String text) {
        List<PatchGroup> groups = new ArrayList<PatchGroup>();
        for (String line : text.split("\n")) {
            String[] f = line.trim().split(";");
            if (f.length != 7) {
                continue;
            }
            try {
                ZoomRange range = new ZoomRange(this, Float.parseFloat(f[1]), Float.parseFloat(f[2]),
                        Float.parseFloat(f[3]), Float.parseFloat(f[4]), Integer.parseInt(f[5]), Integer.parseInt(f[6]));
                PatchGroup group = null;
                for (PatchGroup g : groups) {
                    if (g.getName().equals(f[0])) {
                        group = g;
                    }
                }
                if (group == null) {
                    group = new PatchGroup(this, f[0]);
                    groups.add(group);
                }
                group.addRange(range);
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return groups;
    }

    /** Names of the groups that cover some of the area at the zoom. */
    List<String> listTiles(EarthArea area, int zoom) {
        List<String> names = new ArrayList<String>();
        synchronized (results) {
            for (PatchGroup group : results) {
                if (group.covers(area, zoom)) {
                    names.add(group.getName());
                }
            }
        }
        return names;
    }
}
