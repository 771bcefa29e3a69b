/*
 * Snapshots each node's earth and scene position into NodePositionRecord entries and replays them
 * onto a tree before notifications go out. Nodes also in the fixed collection get bit 1 set;
 * entries travel as binary field 1, and beforeNotificationsSent resolves each record by id, writes
 * positions back and calls updateNode.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodeLayoutState extends TreeEvent {
    public List<NodePositionRecord> entries;

    public NodeLayoutState() {
    }

    public NodeLayoutState(Collection<Node> nodes) {
        this(nodes, new ArrayList<>());
    }

    public NodeLayoutState(Collection<Node> nodes, Collection<Node> fixedNodes) {
        entries = new ArrayList<>();

        // A hash set makes the per-node membership test constant time instead of scanning the
        // collection.
        Set<Node> fixed = new HashSet<>(fixedNodes);

        for (Node node : nodes) {
            NodePositionRecord l = new NodePositionRecord();

            // Every node must be a PlaceableNode, otherwise the cast throws ClassCastException.
            PlaceableNode pn = (PlaceableNode) node;
            l.nodeId = node.id;

            l.lat = pn.getEarthPos().lat;
            l.lon = pn.getEarthPos().lon;
            l.elevation = pn.getEarthPos().elevation;

            l.sceneX = pn.getScenePos().x;
            l.sceneY = pn.getScenePos().y;

            if (fixed.contains(node)) {
                // bit read back by hasFlag()
                l.flags |= 1;
            }
            entries.add(l);
        }
    }

    @Override
    public void beforeNotificationsSent(TreeManager tree) {

        for (NodePositionRecord l : entries) {
            PlaceableNode n = (PlaceableNode) tree.getNodeById(l.nodeId);
            // Records whose id no longer resolves are logged and skipped so the rest still apply.
            if (n == null) {
                logWarning("scelelayoutupdated:: ooops node not found for pos " + l);
                continue;
            }

            n.setEarthPos(new EarthPoint(l.lat, l.lon, l.elevation));
            n.setScenePos(new Point(l.sceneX, l.sceneY));
            // The flag only ever sets the user-defined state; unflagged records leave it
            // unchanged.
            if (l.hasFlag()) {
                n.setGpsUserDefined(true);
            }
            tree.updateNode(n);
        }
    }

    @Override
    public void saveAsBinary(BinaryCodec c) {
        c.writeField(entries, 1);
    }

    @Override
    public void loadFromBinary(BinaryCodec c) {
        entries = (List<NodePositionRecord>) c.readField(1);
    }

    private static void logWarning(String message) {
        Loggers.eventsLog.debug(message);
    }
}
