/*
 * Feeds configuration ids to the batch loop. For each batch, it loads the matching stored backups
 * and hands them to the owning migration for the database update.
 */
package unnamed;

import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ConfigDetailsBatchWriter implements BatchSource<Integer> {
  final Iterator<Integer> iterator;
  final AbstractConfigurationBackupStore configs;
  final Map<Integer, ConfigDetail> detailsMap;
  final Database connection;
  final String configIdsKey;
  final ConfigurationDetailsMigration owner;

  ConfigDetailsBatchWriter(ConfigurationDetailsMigration owner, Iterator<Integer> iterator,
      AbstractConfigurationBackupStore configs, Map<Integer, ConfigDetail> detailsMap,
     Database connection, String configIdsKey) {
    this.owner = owner;
    this.iterator = iterator;
    this.configs = configs;
    this.detailsMap = detailsMap;
    this.connection = connection;
    this.configIdsKey = configIdsKey;
  }

  @Override public Integer next() {
    // The batch loop calls this as many times as the id set holds elements.
    return iterator.next();
  }

  @Override
  public void writeBatch(List<Integer> batch) {
    // Only ids that come back from getAllByIds are written, so details for ids with no stored
    // backup are dropped here.
    Map<Integer, ConfigurationBackup> backups = configs.getAllByIds(batch);
    // Passes the shared map and table name so that writeDetails can merge each backup with its
    // detail text.
    owner.writeDetails(backups, detailsMap, connection, configIdsKey);
  }
}
