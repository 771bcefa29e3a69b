/*
 * Declares a store of ConfigurationBackup objects keyed by integer id, offering a count, single
 * and bulk saves, lookups by one id or a list of ids, bulk deletion and a map of every entry.
 */
package unnamed;

import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Contains configuration backups.
 */
public interface ConfigBackupStore
{
  int count();

  void saveAll(Collection<ConfigurationBackup> backups);

  void save(ConfigurationBackup backup);

  ConfigurationBackup find(int id);

  Map<Integer, ConfigurationBackup> getAllByIds(List<Integer> ids);

  void delete(List<Integer> ids);

  Map<Integer, ConfigurationBackup> getLatestByIds(List<Integer> ids);

  /**
   * Gets all backups from the store.
   */
  Map<Integer, ConfigurationBackup> getAll();
}
