/*
 * Orders alert items by their cause text, ignoring case, so "Link down" and "link down" compare
 * equal.
 */
package unnamed;

import java.util.Comparator;

class CauseComparator
  implements Comparator
{
  final AlertItem item;

  CauseComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return i1.cause.compareToIgnoreCase(i2.cause);
  }
}
