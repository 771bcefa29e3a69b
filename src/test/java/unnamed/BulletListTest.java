package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

class BulletListTest {

    @Test
    void markersBecomeStyleChangesAndItemsAreFound() {
        List<BulletList.Line> lines = BulletList.parse("**Title** text\n* item **bold\nstill** plain");
        assertEquals(3, lines.size());
        assertEquals("Title text", lines.get(0).text);
        assertArrayEquals(new int[] { 0, 5, -1 }, lines.get(0).segments);
        assertFalse(lines.get(0).bullet);
        assertTrue(lines.get(1).bullet);
        assertEquals("item bold", lines.get(1).text);
        assertArrayEquals(new int[] { 5, -1 }, lines.get(1).segments);
        // bold carries over to the next line, which then starts with a change at 0
        assertEquals("still plain", lines.get(2).text);
        assertArrayEquals(new int[] { 0, 5, -1 }, lines.get(2).segments);
    }
}
