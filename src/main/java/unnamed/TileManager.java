package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Fetches map tile images in the background and keeps them in three places: a file cache on
 * disk, the last 250 in memory, and as textures for drawing. Only the tiles on screen are
 * fetched; a tile that leaves the screen while queued is skipped. All state is guarded by this
 * object's lock.
 * <p>
 * Tiles are fetched from the tile server setting ({@code map.tile.server}, this machine by
 * default), which takes the place of the host in each tile's address; the file cache is under
 * {@code map.tile.cache}.
 */
public class TileManager {

    static final int WORKERS = 2;

    /** Queue entries are "address|key". */
    final BlockingQueue<String> downloadQueue = new LinkedBlockingQueue<String>();
    /** Keys of the tiles on screen. */
    final Set<String> keysInUse = new HashSet<String>();
    /** Keys queued or being fetched. */
    final Set<String> pendingKeys = new HashSet<String>();
    final Map<String, byte[]> tileMemoryCache = new LruBytesMap(this);
    /** Keys dropped from the memory cache, whose textures are released on the next draw. */
    final List<String> loadedTextures = new ArrayList<String>();
    /** Run after each tile arrives; asks for a redraw. */
    Runnable callback;
    int downloadCount;

    public TileManager() {
        for (int i = 0; i < WORKERS; i++) {
            Thread worker = new Thread(new TileFetchWorker(this), "tile-fetch-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    static String getCacheDir() {
        return System.getProperty("map.tile.cache", System.getProperty("user.home") + "/.maptiles/");
    }

    static String getTileServer() {
        return System.getProperty("map.tile.server", "http://localhost:8089");
    }

    /** Marks which tiles are on screen now. */
    public synchronized void setKeysInUse(Collection<String> keys) {
        keysInUse.clear();
        keysInUse.addAll(keys);
    }

    /**
     * The image key to draw the tile with once its texture is made, or null while it is still
     * on its way, in which case it is queued unless it already is.
     */
    public synchronized String textureKey(Tile tile) {
        String key = tile.getLocalPath();
        if (ImageCache.isCached(key)) {
            return key;
        }
        byte[] bytes = tileMemoryCache.get(key);
        if (bytes != null) {
            ImageCache.loadFromBytes(key, bytes);
            return ImageCache.isCached(key) ? key : null;
        }
        if (pendingKeys.add(key)) {
            downloadQueue.add(tile.getRemoteUrl() + "|" + key);
        }
        return null;
    }

    /** Releases the textures of the tiles dropped from the memory cache. */
    public synchronized void releaseTextures(GLPainter painter) {
        for (String key : loadedTextures) {
            ImageCache.releaseTexture(key, painter.getGl());
        }
        loadedTextures.clear();
    }

    /** The tile's bytes from the tile server, or null when the fetch fails. */
    byte[] downloadTile(String url) {
        try {
            return HttpFetcher.getInstance().fetch(url.replaceFirst("^[a-z]+://[^/]+", getTileServer()));
        } catch (RuntimeException e) {
            logTrace("tile " + url + " not fetched: " + e);
            return null;
        }
    }

    File directoryOf(String name) {
        return new File(name).getParentFile();
    }

    void writeFile(File file, byte[] data) {
        try {
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            logTrace("tile not cached in " + file + ": " + e);
        }
    }

    byte[] readFile(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            logTrace("cached tile " + file + " not read: " + e);
            return null;
        }
    }

    static void logTrace(String message) {
        Loggers.LIBRARY_LOG.debug(message);
    }
}
