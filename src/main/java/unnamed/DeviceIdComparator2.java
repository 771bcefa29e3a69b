package unnamed;

import java.util.Comparator;

/**
 * Orders by device id, ascending.
 */
class DeviceIdComparator2
  implements Comparator<Object>
{
  final AlertItem item;

  DeviceIdComparator2(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return Integer.compare(i1.devId, i2.devId);
  }
}
