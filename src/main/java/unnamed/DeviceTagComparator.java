/*
 * Orders alert items by device tag, which is the owning node's name, in case-sensitive String
 * order.
 */
package unnamed;

import java.util.Comparator;

class DeviceTagComparator
  implements Comparator<Object>
{
  final AlertItem item;

  DeviceTagComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return i1.deviceTag.compareTo(i2.deviceTag);
  }
}
