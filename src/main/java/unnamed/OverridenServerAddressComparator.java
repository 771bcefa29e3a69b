/*
 * Orders devices by their getServerEndpoint text through Node.nullSafeCompareStringsNoCase, the
 * same helper the operation and upstream-interface comparators use.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

class OverridenServerAddressComparator
  implements Comparator
{
  final OverridenServerAddressColumn column;
  
  OverridenServerAddressComparator(OverridenServerAddressColumn column)
  {
    this.column = column;
  }
  
  public int compareByServerAddress(Device device1, Device device2)
  {
    // Both endpoints go to the helper as returned, so any null handling is left to it.
    return Node.nullSafeCompareStringsNoCase(device1.getServerEndpoint(), device2.getServerEndpoint());
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByServerAddress(device1, device2);
  }
}
