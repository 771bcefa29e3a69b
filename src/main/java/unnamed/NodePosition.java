/*
 * Holds one node's scene and earth positions for a snapshot and compares them against the node's
 * current positions.
 */
package unnamed;

import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

public class NodePosition
{
  public Point position;
  public EarthPoint geoPosition;

  public boolean matchesNode(PlaceableNode node)
  {
    return position.equals(node.getScenePos()) && geoPosition.samePosition(node.getEarthPos());
  }
}
