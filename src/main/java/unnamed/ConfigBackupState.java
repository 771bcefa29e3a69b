/*
 * Holds the general configuration cache, the system configuration store and the backups keyed by
 * string, and writes and reads them as BinaryCodec fields 1, 2 and 3, so loading must use the same
 * numbers and types as saving.
 */
package unnamed;

import com.alvavia.ac.statstracker.ConfigurationBackup;

import java.util.HashMap;
import java.util.Map;

public class ConfigBackupState implements BinarySerializable {
  public RegDomainCache generalConfig = new RegDomainCache();
  public ByteEntryStore systemConfig = new ByteEntryStore();
  public Map<String, ConfigurationBackup> backups = new HashMap<>();

  @Override
  public void saveAsBinary(BinaryCodec codec) {
    codec.writeField(generalConfig, 1);
    codec.writeField(systemConfig, 2);
    codec.writeField(backups, 3);
  }

  @Override
  public void loadFromBinary(BinaryCodec codec) {
    generalConfig = (RegDomainCache) codec.readField(1);
    systemConfig = (ByteEntryStore) codec.readField(2);
    backups = (Map<String, ConfigurationBackup>) codec.readField(3);
  }
}
