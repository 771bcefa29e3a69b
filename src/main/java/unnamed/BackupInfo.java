package unnamed;

import java.util.Comparator;

/**
 * Information about a backup. Does not include the actual backup.
 */
public class BackupInfo
{
  /**
   * Orders entries by descending sortOrder.
   */
  private static Comparator<BackupInfo> COMPARATOR = new BackupOrderComparator();
  private int id;
  private String name;
  private String description;
  private long timestamp;
  /**
   * Package-private so the comparator can read it directly.
   */
  int sortOrder;

  public BackupInfo()
  {}

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  /**
   * Human readable name of the backup.
   * @return The name.
   */
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Human readable description of the backup.
   * @return The description.
   */
  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * Timestamp of the backup.
   * @return The timestamp.
   */
  public long getTimestamp()
  {
    return timestamp;
  }

  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public int getSortOrder()
  {
    return sortOrder;
  }

  public void setSortOrder(int sortOrder)
  {
    this.sortOrder = sortOrder;
  }

  public static Comparator<BackupInfo> getComparator()
  {
    return COMPARATOR;
  }
}
