/*
 * Orders devices by upstreamIface through Node.nullSafeCompareStringsNoCase. It compares the raw
 * field, not the empty-string text the column shows for null.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

class UpstreamInterfaceComparator
  implements Comparator
{
  final UpstreamInterfaceColumn column;
  
  UpstreamInterfaceComparator(UpstreamInterfaceColumn column)
  {
    this.column = column;
  }
  
  public int compareByUpstreamInterface(Device device1, Device device2)
  {
    // A null field reaches the helper as null, not as "".
    return Node.nullSafeCompareStringsNoCase(device1.upstreamIface, device2.upstreamIface);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByUpstreamInterface(device1, device2);
  }
}
