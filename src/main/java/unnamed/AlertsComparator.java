/*
 * Orders devices by ascending alertsCount for the alerts column. compare casts both arguments to
 * Device and delegates to compareByAlerts.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;

import java.util.Comparator;

class AlertsComparator
  implements Comparator
{
  final AlertsColumn column;
  
  AlertsComparator(AlertsColumn column)
  {
    this.column = column;
  }
  
  public int compareByAlerts(Device device1, Device device2)
  {
    Integer integerObj1 = Integer.valueOf(device1.alertsCount);
    Integer integerObj2 = Integer.valueOf(device2.alertsCount);
    // Integer.compareTo returns only a sign, so counts far apart cannot overflow as a subtraction
    // might. For example, 2 against 5 gives a negative result.
    return integerObj1.compareTo(integerObj2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    Device device1 = (Device)o1;
    Device device2 = (Device)o2;
    return compareByAlerts(device1, device2);
  }
}
