package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.alvavia.lib.tree.Node;

import org.junit.jupiter.api.Test;

class SortedNodeTreeModelTest {

    private static Node node(int id, String name) {
        Node node = new Node();
        node.setId(id);
        node.setNodeName(name);
        return node;
    }

    /** A station moved to another access point, then it and its own station removed: the tree shows neither. */
    @Test
    void aMovedNodeAndItsChildCanBeRemovedAfterTheMove() {
        Node root = node(1, "root");
        Node apA = root.add(node(2, "AP A"));
        Node apB = root.add(node(3, "AP B"));
        Node station = apA.add(node(4, "station"));
        Node behind = station.add(node(5, "behind"));
        SortedNodeTreeModel model = new SortedNodeTreeModel(root);

        apA.remove(station);
        apB.add(station);
        model.moveNodeTo(station, apA.getId());

        assertSame(station, model.getChild(apB, 0));
        assertNull(model.getChild(apA, 0));
        model.removeNodeById(behind.getId());
        assertNull(model.getChild(station, 0));
        model.removeNodeById(station.getId());
        assertNull(model.getChild(apB, 0));
    }
}
