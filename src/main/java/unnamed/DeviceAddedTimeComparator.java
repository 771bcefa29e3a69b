/*
 * Orders devices by ascending raw addedTime, compared as Integer. It does not use the converted
 * millisecond value that the added-time column's getValue returns.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class DeviceAddedTimeComparator
  implements Comparator
{
  final DeviceAddedTimeColumn column;
  
  DeviceAddedTimeComparator(DeviceAddedTimeColumn column)
  {
    this.column = column;
  }
  
  public int compareByAddedTime(Device device1, Device device2)
  {
    Integer integer1 = Integer.valueOf(device1.addedTime);
    Integer integer2 = Integer.valueOf(device2.addedTime);
    // Equal addedTime values return 0, so a stable sort keeps those devices in their existing
    // order.
    return integer1.compareTo(integer2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByAddedTime(device1, device2);
  }
}
