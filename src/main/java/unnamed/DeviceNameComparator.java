/*
 * Orders alert items by device hostname in case-sensitive String order; a null name on the left
 * side throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

class DeviceNameComparator
  implements Comparator<Object>
{
  final AlertItem item;

  DeviceNameComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return i1.deviceName.compareTo(i2.deviceName);
  }
}
