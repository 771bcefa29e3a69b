/*
 * Orders devices by ascending numeric status, the same int StatusColumn shows by name. Rows
 * therefore group by status code rather than by label text.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class StatusComparator
  implements Comparator
{
  final StatusColumn column;
  
  StatusComparator(StatusColumn column)
  {
    this.column = column;
  }
  
  public int compareByStatus(Device device1, Device device2)
  {
    Integer integer1 = Integer.valueOf(device1.status);
    Integer integer2 = Integer.valueOf(device2.status);
    // For example, status 0 sorts before 2, and equal codes return 0.
    return integer1.compareTo(integer2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByStatus(device1, device2);
  }
}
