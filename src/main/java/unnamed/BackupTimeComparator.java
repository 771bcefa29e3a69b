/*
 * Sorts Backup nodes by the ascending int from Backup.createdOnOf. compare casts both arguments to
 * Backup and delegates to compareByTime.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Backup;

import java.util.Comparator;

public class BackupTimeComparator
  implements Comparator
{
  final Backup backup;
  
  public BackupTimeComparator(Backup backup)
  {
    this.backup = backup;
  }
  
  public int compareByTime(Backup backup1, Backup backup2)
  {
    int i = Backup.createdOnOf(backup1);
    int j = Backup.createdOnOf(backup2);
    // Smaller values sort first, so 100 comes before 200, and equal values return 0.
    return Integer.valueOf(i).compareTo(Integer.valueOf(j));
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByTime((Backup)o1, (Backup)o2);
  }
}
