package unnamed;

/**
 * A listener that is notified on changes in a backup store.
 */
public interface BackupListener
{
  void onAdded(BackupInfo info);

  void onRemoved(BackupInfo info);

  void onChanged(BackupInfo info);
}
