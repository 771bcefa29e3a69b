package unnamed;

/**
 * A listener that is notified on changes in a backup store.
 */
public interface BackupListener
{
  void onAdded(BackupEntry2 info);

  void onRemoved(BackupEntry2 info);

  void onChanged(BackupEntry2 info);
}
