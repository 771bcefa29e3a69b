/*
 * Orders alert items by the long device sort key taken from the device's getLongIp, ascending,
 * using Long.compare.
 */
package unnamed;

import java.util.Comparator;

class SortKeyComparator
  implements Comparator<Object>
{
  final AlertItem item;

  SortKeyComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return Long.compare(i1.deviceSortKey, i2.deviceSortKey);
  }
}
