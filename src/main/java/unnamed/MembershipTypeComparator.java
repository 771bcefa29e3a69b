/*
 * Orders devices by the ascending integer from getSimulatedFlag. This is the same number the
 * membership column uses as its value, so rows group by node type.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class MembershipTypeComparator
  implements Comparator
{
  final MembershipTypeColumn column;
  
  MembershipTypeComparator(MembershipTypeColumn column)
  {
    this.column = column;
  }
  
  public int compareByMembership(Device device1, Device device2)
  {
    Integer integer1 = Integer.valueOf(device1.getSimulatedFlag());
    Integer integer2 = Integer.valueOf(device2.getSimulatedFlag());
    // Ties return 0, which leaves the order among devices of the same type to the sort's
    // stability.
    return integer1.compareTo(integer2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByMembership(device1, device2);
  }
}
