/*
 * Orders alert items by wireless mode name, copied from the device's getWmodeName, in
 * case-sensitive String order.
 */
package unnamed;

import java.util.Comparator;

class WirelessModeComparator
  implements Comparator<Object>
{
  final AlertItem item;

  WirelessModeComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return i1.wirelessMode.compareTo(i2.wirelessMode);
  }
}
