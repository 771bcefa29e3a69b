/*
 * Places topology nodes in scene and earth space and turns the node tree into view widgets.
 * layoutTree seeds the root's position and calls layoutChildren once per space; layoutChildren
 * fans unplaced children around their parent and recurses with a growing spacingRatio, helped by
 * spacingFor and insertIntoRing. Editing helpers move, rotate and offset whole subtrees, while
 * snapshotPositions, findMovedNodes and restorePositions record, compare and roll back positions
 * through NodePosition. buildViewTree walks visible children depth-first and asks the static
 * factory stored by setFactory for device and link views; that factory is state shared by every
 * call, as are the lat/lon bounds that accumulateBounds widens.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.ThirdpartyDevice;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.ac.ui.liveview.ViewInfo;
import com.alvavia.lib.glwidgets.EarthPoint;
import com.alvavia.lib.glwidgets.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NodeLayout
{
  /**
   * Location layoutTree gives a root whose position is unlocked; only its lat and lon are passed
   * on there.
   */
  public static EarthPoint defaultLocation = new EarthPoint(37.384113f, -121.930214f, 2500.07f);
  /**
   * Scene-space radii: rootSpacing for children of a TopologyRoot, nodeSpacing for inner children,
   * leafSpacing for Ethernet-uplink children; spacingFor then grows them with depth.
   */
  protected static int rootSpacing = 300;
  protected static int nodeSpacing = rootSpacing;
  protected static int leafSpacing = 150;
  protected static int wideSpacing = 150 * 100;
  /**
   * In geo space every child gets this radius whatever its kind.
   */
  protected static int geoSpacing = 10000;
  /**
   * pentagonArc is 2π/5 (72°), the fan width for unplaced non-root children; smallArc is π/40
   * (4.5°), the gap for a lone new child beside a single placed sibling.
   */
  protected static final float pentagonArc = (float) (Math.PI * 2 / 5);
  protected static final float smallArc = (float) (Math.PI / 40);
  protected static final float wideArc = (float) (Math.PI * .7);
  protected static int initialDepth = 22;
  protected static int maxDepth = 10;
  public static ViewFactory defaultFactory = new DefaultViewFactory();
  public static ViewFactory alternateFactory = new AlternateViewFactory();
  /**
   * Starts null and buildViewTree calls it for every Device, so setFactory has to run before
   * device views are built.
   */
  private static ViewFactory activeFactory = null;
  private static final float sentinel = 1e6f;
  private static float minLat;
  private static float minLon;
  private static float maxLat;
  private static float maxLon;

  /**
   * Merge a list of nodes into a list of nodes to act on.
   * @return a list of nodes to act on.
   */
  public static Collection<PlaceableNode> flattenSelection(Collection<PlaceableNode> nodes, TreeManager treeManager)
  {
    // Only top-level selected nodes are expanded here; collectBranch appends each one's branch
    // into mergedNodes in selection order.
    ArrayList<PlaceableNode> mergedNodes = new ArrayList<PlaceableNode>();
    for(PlaceableNode node : NodeLayout.filterSelection(nodes, true, treeManager))
      treeManager.collectBranch(node, (List) mergedNodes);

    return mergedNodes;
  }

  public static PlaceableNode findCommonAncestor(Collection<PlaceableNode> nodes, TreeManager treeManager)
  {
    List<PlaceableNode> filteredNodes = new ArrayList<PlaceableNode>(NodeLayout.filterSelection(nodes, true, treeManager));
    // Starts from the first top-level node, so an empty selection makes get(0) throw.
    PlaceableNode candidate = filteredNodes.get(0);
    // Climbs from the first node toward the group root; because isDescendantOf starts at a node's
    // parent, the first node never qualifies as its own ancestor, so the result is one of its
    // proper ancestors or the group root.
    while (!candidate.isGroupRoot())
    {
      boolean commonAncestor = true;
      for(PlaceableNode node : filteredNodes)
      {
        if(isDescendantOf(node, candidate))
          continue;
        commonAncestor = false;
        break;
      }
      if(commonAncestor)
        return candidate;
      candidate = (PlaceableNode) candidate.getParent();
    }
    return candidate;
  }

  private static boolean isDescendantOf(PlaceableNode node, PlaceableNode ancestor)
  {
    // Starting at the parent makes the test strict; the walk stops at the group root and the final
    // comparison still lets the group root count as the ancestor.
    PlaceableNode ancestorCandidate = (PlaceableNode) node.getParent();
    while (!ancestorCandidate.isGroupRoot())
    {
      if(ancestorCandidate == ancestor)
        return true;
      ancestorCandidate = (PlaceableNode) ancestorCandidate.getParent();
    }
    return ancestorCandidate == ancestor;
  }

  /**
   * Find all nodes that should be affected by the change.
   * @param recurse if recursing into descendants
   */
  public static Collection<PlaceableNode> filterSelection(Collection<PlaceableNode> selection,
    boolean recurse, TreeManager treeManager)
  {
    // With recurse false the caller gets back the very collection it passed in.
    if(!recurse)
      return selection;
    else
      return treeManager.filterTopLevel(selection);
  }

  public static Map<PlaceableNode,NodePosition> snapshotPositions(Collection<PlaceableNode> selection,
                                                                  boolean allNodes, TreeManager treeManager)
  {
    // allNodes decides both whether the selection is reduced to top-level nodes and whether
    // recordPositions descends into children.
    Collection<PlaceableNode> nodes = allNodes ? filterSelection(selection, allNodes, treeManager) : selection;
    Map<PlaceableNode, NodePosition> snapshot = new HashMap<PlaceableNode, NodePosition>();
    for(PlaceableNode node : nodes)
    {
      recordPositions(node, snapshot, allNodes);
    }
    return snapshot;
  }

  private static void recordPositions(PlaceableNode node, Map<PlaceableNode, NodePosition> snapshot, boolean allNodes)
  {
    NodePosition nodePosition = new NodePosition();
    // The snapshot holds new Point and EarthPoint objects built from the current positions, not
    // the node's own objects.
    nodePosition.geoPosition = new EarthPoint(node.getEarthPos());
    nodePosition.position = new Point(node.getScenePos());
    snapshot.put(node, nodePosition);
    if(allNodes)
      for(PlaceableNode child : node.<PlaceableNode>getChildren())
        recordPositions(child, snapshot, allNodes);
  }

  /**
   * Writes every snapshot entry back, building new objects from the stored ones rather than
   * handing the stored ones to the node, so one snapshot can be restored repeatedly.
   */
  public static void restorePositions(Map<PlaceableNode, NodePosition> snapshot)
  {
    for(PlaceableNode node : snapshot.keySet())
    {
      NodePosition position = snapshot.get(node);
      node.setScenePos(new Point(position.position));
      node.setEarthPos(new EarthPoint(position.geoPosition));
    }
  }

  /**
   * Rotate the children of the node around its scene position.
   */
  public static void rotateChildren(PlaceableNode node, float angle)
  {
    // The pivot is the node's own scene position, so the node stays put and only its descendants
    // turn.
    Point scenePos = node.getScenePos();
    rotateSubtree(node, scenePos, angle);
  }

  /**
   * Rotate children about the earth position of the node.
   */
  public static void rotateChildrenGeo(PlaceableNode node, float angle)
  {
    EarthPoint pivot = node.getEarthPos();
    rotateSubtreeGeo(node, pivot, angle);
  }

  public static void rotateSubtree(PlaceableNode node, Point pivot, float angle)
  {
    for(PlaceableNode childNode : node.<PlaceableNode>getChildren())
    {
      Point scenePos = childNode.getScenePos();
      // The child's new angle is the value pivot.geoDistance returns plus angle, and its radius
      // from distanceTo is kept; recursing with the same pivot turns every descendant about the
      // top node rather than about its own parent.
      float newAngle = pivot.geoDistance(scenePos) + angle;
      float newDistance = pivot.distanceTo(scenePos);
      Point newPos = pivot.transform(newAngle, newDistance);
      childNode.setScenePos(newPos);
      rotateSubtree(childNode, pivot, angle);
    }
  }

  /**
   * Rotate subtree to new orientation on sphere.
   */
  public static void rotateSubtreeGeo(PlaceableNode node, EarthPoint pivot, float angleDelta)
  {
    for(PlaceableNode childNode : node.<PlaceableNode>getChildren())
    {
      EarthPoint geoPos = childNode.getEarthPos();
      // Same rotation as rotateSubtree, on earth positions via atCoords, with angleDelta added to
      // every descendant.
      float newAngle = pivot.geoDistance(geoPos) + angleDelta;
      float newDistance = pivot.distanceTo(geoPos);
      EarthPoint newPos = pivot.atCoords(newAngle, newDistance);
      childNode.setEarthPos(newPos);
      rotateSubtreeGeo(childNode, pivot, angleDelta);
    }
  }

  /**
   * Move nodes to a new position. Optionally move the whole tree.
    * @param keepLayout - should the layout of subtree be kept while moving?
   */
  public static void moveNodes(Collection<PlaceableNode> nodes, Point deltaPos, boolean moveTree, boolean keepLayout)
  {
    for(PlaceableNode node : nodes)
    {
      // Three modes: offset only the node, shift the whole subtree rigidly, or shift it while
      // turning descendants to follow the node's new direction.
      if(!moveTree)
        node.offsetScenePos(deltaPos);
      else if (!keepLayout || node instanceof TopologyRoot)
      {
        setSubtreePosition(node, deltaPos);
      }
      else
      {
        // Copied before the offset so it keeps the pre-move position, which moveSubtree uses as
        // the pivot.
        Point pivot = new Point(node.getScenePos());
        float distance = node.getSceneDistanceToParent();
        node.offsetScenePos(deltaPos);
        float newDistance = node.getSceneDistanceToParent();
        // The change in getSceneDistanceToParent across the offset becomes the rotation; for
        // example 100 before and 130 after passes 30 to moveSubtree.
        float angle = newDistance - distance;
        moveSubtree(node, pivot, deltaPos, angle);
      }
    }
  }

  /**
   * Spin subtree around new center
   * @param pivot - previous position of the moved node
   * @param deltaPos - offset applied to every child
   * @param angle - rotation applied around the pivot
   */
  public static void moveSubtree(PlaceableNode node, Point pivot, Point deltaPos, float angle)
  {
    for(PlaceableNode childNode : node.<PlaceableNode>getChildren())
    {
      Point scenePos = childNode.getScenePos();
      // Each descendant is turned about the node's old position by angle, then shifted by
      // deltaPos, so it ends up placed around the node's new position.
      float newAngle = pivot.geoDistance(scenePos) + angle;
      float newDistance = pivot.distanceTo(scenePos);
      Point newPos = pivot.transform(newAngle, newDistance);
      childNode.setScenePos(newPos);
      childNode.offsetScenePos(deltaPos);
      moveSubtree(childNode, pivot, deltaPos, angle);
    }
  }


  public static void spinSubtreeGeo(PlaceableNode node, EarthPoint pivot, Vec2 deltaPos, float angle)
  {
    for(PlaceableNode childNode : node.<PlaceableNode>getChildren())
    {
      EarthPoint geoPos = childNode.getEarthPos();
      // Earth-space counterpart of moveSubtree: rotate about the old earth pivot with atCoords,
      // then offset by deltaPos, for every descendant.
      float newAngle = pivot.geoDistance(geoPos) + angle;
      float newDistance = pivot.distanceTo(geoPos);
      EarthPoint newPos = pivot.atCoords(newAngle, newDistance);
      childNode.setEarthPos(newPos);
      childNode.offsetEarthPos(deltaPos);
      spinSubtreeGeo(childNode, pivot, deltaPos, angle);
    }
  }

  /**
   * Move node tree to a new position.
   */
  public static void setSubtreePosition(PlaceableNode node, Point treePos)
  {
    // Despite the name, treePos is added as an offset to every node in the subtree, not assigned.
    node.offsetScenePos(treePos);
    for(PlaceableNode childNode : node.<PlaceableNode>getChildren())
    {
      setSubtreePosition(childNode, treePos);
    }
  }

  /**
   * Offset the earth position of the whole subtree.
   */
  public static void setSubtreeOrientation(PlaceableNode node, Vec2 deltaPos)
  {
    node.offsetEarthPos(deltaPos);
    for(PlaceableNode childNode : node.<PlaceableNode>getChildren())
    {
      setSubtreeOrientation(childNode, deltaPos);
    }
  }

  /**
   * Earth-space counterpart of moveNodes, with the same three modes and a TopologyRoot always
   * offset rigidly.
   */
  public static void applyOrientation(Collection<PlaceableNode> nodes, Vec2 deltaPos, boolean moveTree, boolean keepLayout)
  {
    for(PlaceableNode node : nodes)
    {
      if(!moveTree)
        node.offsetEarthPos(deltaPos);
      else if (!keepLayout || node instanceof TopologyRoot)
      {
        setSubtreeOrientation(node, deltaPos);
      }
      else
      {
        EarthPoint pivot = new EarthPoint(node.getEarthPos());
        // Pivot and distance are read before offsetEarthPos so the difference of
        // getEarthDistanceToParent across the offset can be passed to spinSubtreeGeo as the
        // rotation.
        float distance = node.getEarthDistanceToParent();
        node.offsetEarthPos(deltaPos);
        float newDistance = node.getEarthDistanceToParent();
        float angle = newDistance - distance;
        logDebug("angle DELTA " + angle);
        spinSubtreeGeo(node, pivot, deltaPos, angle);
      }
    }
  }

  /**
   * Counts GPS-positioned nodes seen by accumulateBounds; it keeps counting across walks unless
   * reset elsewhere.
   */
  private static int visitedCount = 0;

  private static void accumulateBounds(PlaceableNode node)
  {
    EarthPoint geoPos = node.getEarthPos();
    // Only nodes with a GPS position widen the bounds, but children of nodes without one are still
    // visited; the walk begins from whatever values minLat through maxLon already hold.
    if(node.hasGpsPosition())
    {
      minLat = Math.min(geoPos.lat, minLat);
      minLon = Math.min(geoPos.lon, minLon);
      maxLat = Math.max(geoPos.lat, maxLat);
      maxLon = Math.max(geoPos.lon, maxLon);
      visitedCount += 1;
    }
    List<PlaceableNode> childNodes = node.getPlaceableChildren();
    for(PlaceableNode childNode : childNodes)
    {
      accumulateBounds(childNode);
    }
  }

  public static void layoutTree(TopologyRoot root, Set<PlaceableNode> placedNodes)
  {
    // (650, 300) is used only when the root has no scene position yet.
    if(!root.hasScenePos())
      root.setScenePos(new Point(650, 300));
    if(root.isPositionUnlocked())
    {
      // The root is pinned to defaultLocation, marked as user-defined GPS and reported as placed.
      root.setEarthPos(new EarthPoint(defaultLocation.lat, defaultLocation.lon));
      root.setGpsUserDefined(true);
      placedNodes.add(root);
    }

    // Scene space is laid out with direction π/2 and geo space with 3π/2; since the root uses a
    // full circle, the direction only sets where the first child goes.
    layoutChildren(root, true, false, (float) (Math.PI / 2), 0, placedNodes);
    layoutChildren(root, true, true, (float) (Math.PI / 2 * 3), 0, placedNodes);
  }

  /** Mix nodes of different type in list. */
  public static List<PlaceableNode> interleaveDevices(List<PlaceableNode> ledNodes)
  {
    // Non-access-point devices go to one list and everything else, including access points, to the
    // other.
    List<PlaceableNode> devices =  new ArrayList<PlaceableNode>();
    List<PlaceableNode> leds = new ArrayList<PlaceableNode>();
    for(PlaceableNode node : ledNodes)
    {
      if(node instanceof Device && !((Device) node).isAccessPoint())
        devices.add(node);
      else
        leds.add(node);
    }
    int ledCounter = 0;
    int deviceCounter = 0;

    int deviceCount = devices.size();
    int ledCount = leds.size();

    int shortRun, longRun;
    boolean leadPartForDevices = true;
    boolean leadWithDevices;
    // The larger list gets runs of longRun and the other runs of one, always starting with the
    // larger list; with equal counts longRun is 1 and the others lead. Example with 6 devices and
    // 2 others: longRun is 3, giving d0 d1 d2 o0 d3 d4 d5 o1.
    if(deviceCount > ledCount)
    {
      // lead with devices
      shortRun = 1;
      longRun = deviceCount / ledCount;
      leadWithDevices = true;
    }
    else
    {
      // lead with leds
      shortRun = 1;
      longRun = ledCount / deviceCount;
      leadWithDevices = false;
    }
    List<PlaceableNode> interleaved = new ArrayList<PlaceableNode>();
    // The first run is always the long one, because leadPartForDevices starts true whichever list
    // leads.
    int runCounter = longRun;
    while(ledCounter < ledCount || deviceCounter < deviceCount)
    {
      if(leadWithDevices)
      {
        if(deviceCounter < deviceCount)
          interleaved.add(devices.get(deviceCounter++));
      }
      else
      {
        if(ledCounter < ledCount)
          interleaved.add(leds.get(ledCounter++));
      }

      // The counter drops even when the current list is already used up, so the loop keeps
      // flipping until both lists are drained.
      if(--runCounter == 0)
      {
        leadWithDevices = !leadWithDevices;
        leadPartForDevices = !leadPartForDevices;
        runCounter = leadPartForDevices ? longRun : shortRun;
      }
    }
    return interleaved;
  }

  /**
   * @param geoSpace - we are in geo or physical space?
   */
  public static void layoutChildren(PlaceableNode node, boolean root, boolean geoSpace,
    float directionAngle, int spacingRatio, Set<PlaceableNode> orientedNodes)
  {
    // A copy, so interleaving and sorting never reorder the node's own child list.
    List<PlaceableNode> children = new ArrayList<PlaceableNode>(node.getChildren());
    boolean someoriented = false;
    boolean someunoriented = false;
    boolean hasSpecial = false;
    boolean hasDevices = false;
    int orientedCount = 0;  int unorientedCount = 0;
    for(PlaceableNode child : children)
    {
      // A child is special when it is not a Device or is an access point, matching
      // interleaveDevices' split.
      if(child instanceof Device && !((Device) child).isAccessPoint())
        hasDevices = true;
      else
        hasSpecial = true;
      // Placement is judged per space, so a child placed in scene space can still be unplaced in
      // geo space.
      if(!child.isPosUnset(geoSpace))
      {
        someoriented = true;
        orientedCount++;
      }
      else
      {
        someunoriented = true;
        unorientedCount++;
      }
    }
    // Interleaving is done only when both kinds are present.
    if(hasSpecial && hasDevices)
    {
      children = interleaveDevices(children);
    }
    // not all children are aligned, lets make new records for those
    Map<PlaceableNode,Float> angleMap = new HashMap<PlaceableNode,Float>();
    Point parentPos = node.getPos(geoSpace);
    boolean isTreeRoot = node instanceof TopologyRoot;
    // Three cases follow: no child placed, a mix, or all placed (which also covers no children).
    if(someunoriented && !someoriented)
    {
      Collections.sort(children, new LayoutOrderComparator());
      // Children spread over a 72° fan centred on directionAngle; for 4 children the step is 18°
      // and the angles are direction −36°, −18°, 0° and +18°.
      float angleScale = pentagonArc / children.size();
      float childAngle = directionAngle - pentagonArc / 2;
      // Children of the TopologyRoot share a full circle starting at directionAngle, e.g. 90°
      // apart for 4 children.
      if(isTreeRoot)
      {
        childAngle = directionAngle;
        angleScale = (float) Math.PI * 2 / children.size();
      }
      // This branch has no placed child, so a single child sits straight on directionAngle.
      if(orientedCount == 0 && unorientedCount == 1)
        childAngle = directionAngle - (float) Math.PI * .0f;
      for(PlaceableNode child : children)
      {
        int spacing = spacingFor(isTreeRoot, geoSpace, spacingRatio, child);
        Point childPos = new Point(parentPos.x + spacing, parentPos.y);
        GeometryUtil.rotatePointAround(parentPos, childPos, childAngle);
        child.setPos(childPos, geoSpace);
        // The chosen angle is kept as the direction for this child's own children in the recursion
        // below.
        angleMap.put(child, childAngle);
        orientedNodes.add(child);
        childAngle += angleScale;
      }
    }
    else if(someoriented && someunoriented)
    {
      List<BeamStruct> beamStructs = new ArrayList<BeamStruct>();
      List<PlaceableNode> unoriented = new ArrayList<PlaceableNode>();
      for(PlaceableNode child : children)
      {
        if(child.isPosUnset(geoSpace))
        {
          unoriented.add(child);
          continue;
        }
        // Placed children keep their position; only their angle from the parent is measured and
        // becomes a fixed beam.
        Point childPos = child.getPos(geoSpace);
        float childAngle = GeometryUtil.angleBetween(parentPos, childPos);
        angleMap.put(child, childAngle);
        BeamStruct beam = new BeamStruct(child, childAngle);
        beamStructs.add(beam);
      }
      if(isTreeRoot)
      {
        // sort oriented into ascending list
        Collections.sort(beamStructs);
        // then for all their children find the largest gap and insert at point of largest gap
        while(unoriented.size() != 0)
        {
          // Taking from the end lets each remove run without shifting; every new child lands in
          // whatever gap is largest at that moment.
          int lastIndex = unoriented.size() - 1;
          PlaceableNode child = unoriented.get(lastIndex);
          int spacing = spacingFor(isTreeRoot, geoSpace, spacingRatio, child);
          insertIntoRing(child, spacing, beamStructs);
          unoriented.remove(lastIndex);
        }
        for(BeamStruct beam : beamStructs)
        {
          PlaceableNode child = (PlaceableNode) beam.data;
          // Beams of already placed children are skipped; only the inserted ones get a position
          // from their beam angle.
          if(!child.isPosUnset(geoSpace))
            continue;
          Point childPos = new Point(parentPos.x + spacingFor(isTreeRoot, geoSpace, spacingRatio, child), parentPos.y);
          GeometryUtil.rotatePointAround(parentPos, childPos, beam.angle);
          child.setPos(childPos, geoSpace);
          orientedNodes.add(child);
        }
        // now that all children are sorted, we can fill angleMap
        for(BeamStruct beam : beamStructs)
        {
          PlaceableNode childNode = (PlaceableNode) beam.data;
          angleMap.put(childNode, beam.angle);
        }
      }
      else
      {
        BeamLayout beams = new BeamLayout(beamStructs);
        // With one placed sibling the whole circle counts as the gap; new children share 72°
        // between them, or a single one gets 4.5°.
        if(beamStructs.size() == 1)
        {
          // if we have only one beam, set bounding angles around it
          beams.maxGap = (float) (Math.PI * 2);
          beams.arcSpan = 1;
          beams.gapStartBeam = beamStructs.get(0);
          beams.gapEndBeam = beamStructs.get(0);
          beams.arcStart = beams.gapStartBeam.angle;
          beams.arcEnd = beams.gapEndBeam.angle;
          beams.averageGap = pentagonArc / unoriented.size();
          // a single unoriented child gets a small gap
          if(unoriented.size() == 1)
            beams.averageGap = smallArc;
        }
        // Starts forward when the number of placed beams is even and then alternates per child.
        boolean layoutForward = beamStructs.size() % 2 == 0;
        for(PlaceableNode child : unoriented)
        {
          BeamStruct beam = beams.addBeam(layoutForward);
          beam.data = child;
          Point childPos = new Point(parentPos.x + spacingFor(isTreeRoot, geoSpace, spacingRatio, child), parentPos.y);
          GeometryUtil.rotatePointAround(parentPos, childPos, beam.angle);
          child.setPos(childPos, geoSpace);
          orientedNodes.add(child);
          angleMap.put(child, beam.angle);
          layoutForward = !layoutForward;
        }
      }
    }
    else
    {
      for(PlaceableNode child : children)
      {
        // keep the angle of an already placed child
        Point childPos = child.getPos(geoSpace);
        float childAngle = GeometryUtil.angleBetween(parentPos, childPos);
        angleMap.put(child, childAngle);
      }
    }
    // recurse into children that have children of their own
    for(PlaceableNode child : node.<PlaceableNode>getChildren())
    {
      if(child.hasChildren())
      {
        float angle = angleMap.get(child);
        layoutChildren(child, false, geoSpace, angle, spacingRatio + 1, orientedNodes);
      }
    }
  }

  private static void insertIntoRing(PlaceableNode child, int spacing, List<BeamStruct> beamStructs)
  {
    int ringSize = beamStructs.size();
    float maxGap = 0;
    float maxGapAvg = 0;
    // With one beam the new child goes to the opposite angle, inserted before or after it so the
    // ring stays in ascending order.
    if(ringSize == 1)
    {
      BeamStruct soleBeam = beamStructs.get(0);
      float opposite = GeometryUtil.oppositeAngle(soleBeam.angle);
      BeamStruct opponentBeam = new BeamStruct(child, opposite);
      beamStructs.add(opposite > soleBeam.angle? 1 : 0, opponentBeam);
    }
    else
    {
      for(int riter = 0; riter != ringSize; riter++)
      {
        // Index 0 is paired with the last beam so the gap across the wrap-around is also measured.
        float angle1 = beamStructs.get(riter == 0 ? ringSize - 1 : riter - 1).angle;
        float angle2 = beamStructs.get(riter).angle;
        float riterGap = GeometryUtil.angleDifference(angle1, angle2);
        // A strict comparison keeps the first of several equal largest gaps; the new beam goes at
        // that gap's midpoint.
        if(riterGap > maxGap)
        {
          maxGapAvg = GeometryUtil.midAngle(angle1, angle2);
          maxGap = riterGap;
        }
      }
      int insertPoint = 0;
      // Inserting before the first beam with a larger angle keeps the list ascending; if none is
      // larger it is appended.
      for(insertPoint = 0; insertPoint != ringSize; insertPoint++)
        if(beamStructs.get(insertPoint).angle > maxGapAvg)
          break;
      BeamStruct maxGapBeam = new BeamStruct(child, maxGapAvg);
      beamStructs.add(insertPoint, maxGapBeam);
    }
  }

  private static int spacingFor(boolean isTreeRoot, boolean geoSpace, int spacingRatio, PlaceableNode child)
  {
    float spacing;
    // A TopologyRoot's children get rootSpacing, Ethernet-uplink children leafSpacing, other
    // children nodeSpacing with 1.3× extra for non-devices and access points; geo space always
    // uses geoSpacing.
    if(isTreeRoot)
      spacing = geoSpace ? geoSpacing : rootSpacing;
    else if(child.isEthernetUplink())
      spacing = geoSpace ? geoSpacing : leafSpacing;
    else
    {
      spacing = geoSpace ? geoSpacing : nodeSpacing;
      // extra space for non-devices and access points
      if(!(child instanceof Device) || ((Device) child).isAccessPoint())
        spacing *= 1.3f;
    }
    // Each depth adds 60% of the base: an access point at spacingRatio 1 in scene space gets 300 ×
    // 1.3 = 390, then 390 + 390 × 0.3 × 2 = 624.
    return (int) (spacing + spacing*.3f*(spacingRatio*2));
  }

  public static Set findMovedNodes(Map<PlaceableNode,NodePosition> snapshot)
  {
    Set<PlaceableNode> movedNodes = new HashSet<PlaceableNode>();
    for(PlaceableNode node : snapshot.keySet())
    {
      NodePosition position = snapshot.get(node);
      // A node counts as moved when either its scene or its earth position differs from the
      // snapshot.
      if(!position.matchesNode(node))
        movedNodes.add(node);
    }
    return movedNodes;
  }

  /**
   * Create views recursively from node structure.
   */
  public static LinkDecorator buildViewTree(PlaceableNode node, NetNode uplinkView, MapScene scene,
    List<LinkDecorator> arrows, ViewInfo viewInfo, AbstractServerState ctx, int priority)
  {
    NetNode nodeView = null;
    Device deviceModel = null;
    if(node instanceof TopologyRoot)
    {
      // The topology root and third-party devices are always visible, using their own cell classes
      // rather than the factory.
      nodeView = new TopologyRootNode((TopologyRoot) node);
      nodeView.visible = true;
    }
    else if(node instanceof Device)
    {
      deviceModel = (Device) node;
      nodeView = activeFactory.createDeviceView(deviceModel, ctx);

      // A device is shown without labelLeafs only if it has children, is an access point, or hangs
      // directly from the topology root.
      boolean rootlevel = !(!deviceModel.hasChildren() && !deviceModel.isAccessPoint()
          && deviceModel.parent != ctx.getTopologyRoot());
      nodeView.visible = viewInfo.labelLeafs || rootlevel;
    }
    else if(node instanceof UnplacedDevicesFolder)
    {
      // The unplaced-devices folder is left out of map views and when it holds no Device;
      // returning null also skips its children.
      if(viewInfo.isMap())
        return null;

      List nodes = new ArrayList();
      node.doCollectNodesByClass(Device.class, nodes);
      if(nodes.size() <= 0)
        return null;// never add empty folder

      nodeView = new UnplacedFolderCell((UnplacedDevicesFolder) node);
      nodeView.visible = true;
    }
    else if(node instanceof ThirdpartyDevice)
    {
      nodeView = new ThirdpartyDeviceCell((ThirdpartyDevice) node);
      nodeView.visible = true;
    }
    nodeView.setViewInfo(viewInfo);
    scene.addWidget(nodeView);
    // Priority grows by one per level of depth, starting from the value the caller passes.
    nodeView.priority = priority;
    // Devices get their link from the active factory, even when uplinkView is null; other nodes
    // get a PlainLink only when they have a parent view.
    if(deviceModel != null)
    {
      LinkDecorator linkView = activeFactory.createNodeView(uplinkView, (DeviceRenderer) nodeView, viewInfo, ctx);
      arrows.add(linkView);
    }
    else if(uplinkView != null)
    {
      LinkDecorator linkView = new PlainLink(uplinkView, nodeView);
      arrows.add(linkView);
    }
    List<PlaceableNode> placeableNodes = node.getVisibleChildren();
    for(PlaceableNode childNode : placeableNodes)
    {
      // Child links run to this node's view, and each child's own return value is ignored.
      buildViewTree(childNode, nodeView, scene, arrows, viewInfo, ctx, priority + 1);
    }
    return nodeView;
  }

  public static ViewFactory getFactory()
  {
    return activeFactory;
  }

  public static void setFactory(ViewFactory factory)
  {
    NodeLayout.activeFactory = factory;
  }

  private static void logDebug(String msg)
  {
    Loggers.uiLog.debug(msg);
  }
}
