package unnamed;

import java.util.Comparator;

/**
 * Sorts higher sortOrder first. Both arguments must be BackupEntry2, or the cast throws
 * ClassCastException.
 */
class BackupOrderComparator implements Comparator
{
  public int compareSortOrder(BackupEntry2 a, BackupEntry2 b)
  {
    return b.sortOrder - a.sortOrder;
  }

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareSortOrder((BackupEntry2)o1, (BackupEntry2)o2);
  }
}
