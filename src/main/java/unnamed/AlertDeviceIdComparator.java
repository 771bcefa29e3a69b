/*
 * Orders two AlertItem objects by ascending device id, using Integer.compare so large or negative
 * ids cannot overflow as a subtraction would.
 */
package unnamed;

import java.util.Comparator;

class AlertDeviceIdComparator
  implements Comparator<Object>
{
  final AlertItem item;

  AlertDeviceIdComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return Integer.compare(i1.devId, i2.devId);
  }
}
