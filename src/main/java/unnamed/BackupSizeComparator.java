/*
 * Sorts Backup nodes by ascending size, read as a long from the static Backup.sizeOf. compare
 * casts both arguments to Backup and delegates.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Backup;

import java.util.Comparator;

public class BackupSizeComparator
  implements Comparator
{
  final Backup backup;
  
  public BackupSizeComparator(Backup backup)
  {
    this.backup = backup;
  }
  
  public int compareBySize(Backup backup1, Backup backup2)
  {
    long size1 = Backup.sizeOf(backup1);
    long size2 = Backup.sizeOf(backup2);
    // Long.compareTo yields a sign without subtracting, so very large sizes cannot overflow the
    // result.
    return Long.valueOf(size1).compareTo(Long.valueOf(size2));
  }
  
  @Override
  public int compare(Object o1, Object o2)
  {
    return compareBySize((Backup)o1, (Backup)o2);
  }
}
