package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

class IntervalTreeBoxTest {

    @Test
    void boxIncludesItsEdges() {
        Box<Integer> box = new Box<>(new Interval<>(10, 20), new Interval<>(0, 5));
        assertTrue(box.contains(10, 5));
        assertTrue(box.contains(20, 0));
        assertFalse(box.contains(21, 3));
        assertFalse(box.contains(15, -1));
    }

    @Test
    void treeQueryReturnsOnlyPointsInsideTheBox() {
        IntervalTree<Integer, String> tree = new IntervalTree<>();
        tree.insert(1, 1, "a");
        tree.insert(5, 5, "b");
        tree.insert(9, 2, "c");
        List<String> found = new ArrayList<>();
        tree.query(new Box<>(new Interval<>(0, 6), new Interval<>(0, 6)), found, new HashSet<>());
        assertEquals(2, found.size());
        assertTrue(found.contains("a") && found.contains("b"));
    }
}
