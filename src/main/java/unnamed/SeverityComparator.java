/*
 * Orders alert items by the text of their severity label, which gives Critical, Information,
 * Warning rather than the order of the type numbers.
 */
package unnamed;

import java.util.Comparator;

class SeverityComparator
  implements Comparator<Object>
{
  final AlertItem item;

  SeverityComparator(AlertItem item)
  {
    this.item = item;
  }

  public int compare(Object o1, Object o2) {
    AlertItem i1 = (AlertItem)o1;
    AlertItem i2 = (AlertItem)o2;
    return i1.severityLabel().compareTo(i2.severityLabel());
  }
}
