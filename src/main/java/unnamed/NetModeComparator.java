/*
 * Orders devices by isRouter with Boolean.compareTo. False, shown as 0 in the column, sorts before
 * true, shown as 1, which matches the column's numeric order.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class NetModeComparator
  implements Comparator
{
  final NetModeColumn column;
  
  NetModeComparator(NetModeColumn column)
  {
    this.column = column;
  }
  
  public int compareByNetMode(Device device1, Device device2)
  {
    Boolean boolean1 = Boolean.valueOf(device1.isRouter());
    Boolean boolean2 = Boolean.valueOf(device2.isRouter());
    // Equal flags return 0, and otherwise the result is the sign given by Boolean.compareTo.
    return boolean1.compareTo(boolean2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByNetMode(device1, device2);
  }
}
