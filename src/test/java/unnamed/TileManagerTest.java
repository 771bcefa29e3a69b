package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tiles come from a tile server on this machine, set by map.tile.server. */
class TileManagerTest {

    @TempDir
    Path cache;
    HttpServer server;
    final List<String> requests = new CopyOnWriteArrayList<>();
    int status = 200;
    final byte[] image = {1, 2, 3};

    @BeforeEach
    void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(status, status == 200 ? image.length : -1);
            if (status == 200) {
                exchange.getResponseBody().write(image);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("map.tile.server", "http://localhost:" + server.getAddress().getPort());
        System.setProperty("map.tile.cache", cache.toString());
    }

    @AfterEach
    void stopServer() {
        server.stop(0);
        System.clearProperty("map.tile.server");
        System.clearProperty("map.tile.cache");
    }

    private static Tile tile(String name) {
        Tile tile = new Tile(1, 2, 3);
        tile.setRemoteUrl("http://tiles.example/t/" + name + ".jpeg?g=1");
        tile.setLocalPath("bing/awl/" + name + ".jpg");
        return tile;
    }

    private static void awaitNoPending(TileManager tiles) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (tiles) {
                if (tiles.pendingKeys.isEmpty()) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("still pending");
    }

    @Test
    void aTileOnScreenIsFetchedOnceIntoBothCaches() throws Exception {
        TileManager tiles = new TileManager();
        CountDownLatch arrived = new CountDownLatch(1);
        tiles.setCallback(arrived::countDown);
        Tile tile = tile("120");
        tiles.setKeysInUse(Collections.singletonList(tile.getLocalPath()));

        assertNull(tiles.textureKey(tile));
        assertNull(tiles.textureKey(tile));

        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("/t/120.jpeg?g=1"), requests);
        assertArrayEquals(image, Files.readAllBytes(cache.resolve("bing/awl/120.jpg")));
        awaitNoPending(tiles);
        synchronized (tiles) {
            assertArrayEquals(image, tiles.tileMemoryCache.get("bing/awl/120.jpg"));
        }
    }

    @Test
    void aFailedFetchOrATileOffScreenLeavesNothingCached() throws Exception {
        TileManager tiles = new TileManager();
        status = 404;
        Tile missing = tile("121");
        tiles.setKeysInUse(Collections.singletonList(missing.getLocalPath()));
        tiles.textureKey(missing);
        awaitNoPending(tiles);
        // off screen: skipped before any request
        tiles.textureKey(tile("122"));
        awaitNoPending(tiles);

        assertEquals(Collections.singletonList("/t/121.jpeg?g=1"), requests);
        assertFalse(Files.exists(cache.resolve("bing/awl/121.jpg")));
        synchronized (tiles) {
            assertTrue(tiles.tileMemoryCache.isEmpty());
        }
    }
}
