package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.ac.model.nodes.PlaceableNode;

import java.util.Comparator;

/**
 * Used by layouting process to sort nodes according to their importance in current line.
 */
final class LayoutOrderComparator implements Comparator
{
  public int compareNodes(PlaceableNode n1, PlaceableNode n2)
  {
    // Orders first by uplink type bits, lowest first.
    int baseCompare = Integer.valueOf(n1.getUplinkTypeBits()).compareTo(Integer.valueOf(n2.getUplinkTypeBits()));
    // Ties between two devices put non access points before access points, because false sorts
    // before true.
    if(baseCompare == 0 && n1.isDevice() && n2.isDevice())
    {
      Device d1 = (Device) n1;
      Device d2 = (Device) n2;
      // non access points first
      return Boolean.valueOf(d1.isAccessPoint()).compareTo(Boolean.valueOf(d2.isAccessPoint()));
    }
    return baseCompare;
  }

  @Override
  public int compare(Object o, Object o1)
  {
    // Both arguments must be PlaceableNode, or the cast throws.
    return compareNodes((PlaceableNode) o, (PlaceableNode) o1);
  }
}
