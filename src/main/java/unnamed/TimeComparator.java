/*
 * Orders alert items by their integer time, smaller values first, by boxing both values and using
 * Integer.compareTo.
 */
package unnamed;

import java.util.Comparator;

class TimeComparator
  implements Comparator<Object>
{
  final AlertItem item;

  TimeComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return Integer.valueOf(i1.getTime()).compareTo(Integer.valueOf(i2.getTime()));
  }
}
