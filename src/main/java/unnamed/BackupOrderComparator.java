package unnamed;

import java.util.Comparator;

/**
 * Sorts higher sortOrder first. Both arguments must be BackupInfo, or the cast throws
 * ClassCastException.
 */
class BackupOrderComparator implements Comparator
{
  public int compareSortOrder(BackupInfo a, BackupInfo b)
  {
    return b.sortOrder - a.sortOrder;
  }

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareSortOrder((BackupInfo)o1, (BackupInfo)o2);
  }
}
