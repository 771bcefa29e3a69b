/*
 * Sorts Backup nodes by file name, read through the static Backup.fileNameOf and ordered by
 * String.compareTo.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Backup;

import java.util.Comparator;

public class BackupFileNameComparator
  implements Comparator
{
  final Backup backup;
  
  public BackupFileNameComparator(Backup backup)
  {
    this.backup = backup;
  }
  
  public int compareByName(Backup backup1, Backup backup2)
  {
    String str1 = Backup.fileNameOf(backup1);
    String str2 = Backup.fileNameOf(backup2);
    // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". A null name on either
    // side throws NullPointerException.
    return str1.compareTo(str2);
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByName((Backup)o1, (Backup)o2);
  }
}
