package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;
import java.util.Arrays;
import java.util.Collections;
import org.junit.jupiter.api.Test;

class TileProviderTest {

    @Test
    void screenAndEarthPointsMapBothWaysAroundTheCentre() {
        BingMapsRenderer map = new BingMapsRenderer();
        Rect screen = new Rect(0, 0, 800, 600);
        EarthPoint center = new EarthPoint(55f, 15f);

        Point p = map.earthToScreen(new EarthPoint(55.01f, 15.02f), center, screen, 12);
        EarthPoint back = map.screenToEarth(p, center, screen, 12);

        assertEquals(new Point(400, 300), map.earthToScreen(center, center, screen, 12));
        // north is up, east is right
        assertTrue(p.x > 400 && p.y < 300);
        assertEquals(55.01f, back.lat, 0.001f);
        assertEquals(15.02f, back.lon, 0.001f);
    }

    @Test
    void theTilesOnScreenStayWithinTheWorld() {
        BingMapsRenderer map = new BingMapsRenderer();

        ScreenTile[][] tiles = map.tilesFor(new EarthPoint(0f, 0f), new Rect(0, 0, 1000, 800), 1);

        assertEquals(2, tiles.length);
        assertEquals(2, tiles[0].length);
        assertEquals("bing/awl/3.jpg", tiles[1][1].tile.getLocalPath());
        // the world's 512 pixels are centred on the screen
        assertEquals(new Rect(500, 400, 256, 256), tiles[1][1].rect);
    }

    @Test
    void attributionsNameTheGroupsCoveringTheView() {
        TileSource source = new TileSource();
        source.results.addAll(source.parse("Roads;40;-10;60;30;1;19\nRoads;-50;100;-10;160;1;19\nnot a range\n"
                + "Satellite;50;10;52;12;12;19\n"));
        EarthArea view = new EarthArea(new EarthPoint(50.5f, 10.5f), new EarthPoint(51f, 11f));

        assertEquals(2, source.results.size());
        assertEquals(Arrays.asList("Roads", "Satellite"), source.listTiles(view, 14));
        assertEquals(Collections.singletonList("Roads"), source.listTiles(view, 5));
    }
}
