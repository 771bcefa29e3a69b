/*
 * Orders devices by hasNat using Boolean.compareTo, where false sorts before true. Devices without
 * NAT therefore come first in ascending order.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class NatComparator
  implements Comparator
{
  final NatColumn column;
  
  NatComparator(NatColumn column)
  {
    this.column = column;
  }
  
  public int compareByNat(Device device1, Device device2)
  {
    Boolean boolean1 = Boolean.valueOf(device1.hasNat());
    Boolean boolean2 = Boolean.valueOf(device2.hasNat());
    // This order matches the column's 0/1 values, since 0 stands for false.
    return boolean1.compareTo(boolean2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByNat(device1, device2);
  }
}
