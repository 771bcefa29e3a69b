package unnamed;

import java.io.IOException;
import java.util.Collection;

/**
 * Storage for configuration snapshots.
 */
public interface BackupStore
{
  public String BACKUP_CREATED_MESSAGE_KEY = "backup_created_message";

  void open();

  void close();

  /**
   * Can block, which is why it can throw InterruptedException.
   */
  BackupEntry2 readNext() throws IOException, InterruptedException;

  BackupEntry2 create(String boardInfo, byte[] backup) throws IOException;

  BackupEntry2 findById(int id);

  Collection<BackupEntry2> list();

  void save(BackupEntry2 info) throws IOException, InterruptedException;

  void delete(BackupEntry2 info) throws IOException;

  void addListener(BackupListener listener);

  void removeListener(BackupListener listener);
}
