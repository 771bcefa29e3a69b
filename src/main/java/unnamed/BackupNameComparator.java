/*
 * Sorts Backup nodes by node name in case-sensitive String order; both arguments are cast, so any
 * other type throws ClassCastException.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Backup;

import java.util.Comparator;

public class BackupNameComparator implements Comparator
{
  final Backup backup;

  public BackupNameComparator(Backup backup)
  {
    this.backup = backup;
  }

  public int compareByName(Backup b1, Backup b2) {
    return b1.getNodeName().compareTo(b2.getNodeName());
  }

  public int compare(Object o1, Object o2)
  {
    Backup b1 = (Backup)o1;
    Backup b2 = (Backup)o2;
    return compareByName(b1, b2);
  }
}
