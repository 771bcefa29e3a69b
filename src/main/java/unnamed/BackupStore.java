/*
 * Declares a store of configuration backups: open and close it, create an entry from board info
 * and backup bytes, look entries up, list, save and delete them, read the next one, and register
 * listeners for changes.
 */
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

  BackupInfo readNext() throws IOException, InterruptedException;

  BackupInfo create(String boardInfo, byte[] backup) throws IOException;

  BackupInfo findById(int id);

  Collection<BackupInfo> list();

  void save(BackupInfo info) throws IOException, InterruptedException;

  void delete(BackupInfo info) throws IOException;

  void addListener(BackupListener listener);

  void removeListener(BackupListener listener);
}
