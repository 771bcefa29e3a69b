package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.lib.glwidgets.Point;

import java.util.HashSet;

import org.junit.jupiter.api.Test;

class NodeLayoutTest {

    /** A device sync lays the tree out: a root with no diagram position gets the default one. */
    @Test
    void layoutPlacesAnUnplacedRootAndKeepsAPlacedOne() {
        TopologyRoot unplaced = new TopologyRoot();
        unplaced.resetPositions(false, true);
        NodeLayout.layoutTree(unplaced, new HashSet<>());
        assertEquals(new Point(650, 300), unplaced.getScenePos());

        TopologyRoot placed = new TopologyRoot();
        placed.setScenePos(new Point(1200, 800));
        NodeLayout.layoutTree(placed, new HashSet<>());
        assertEquals(new Point(1200, 800), placed.getScenePos());
    }
}
