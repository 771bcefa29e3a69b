/*
 * Pairs one extracted change-details text with the configuration id it belongs to, plus its owning
 * migration.
 */
package unnamed;

class ConfigDetail {
  public String details;
  public int configId;
  final ConfigurationDetailsMigration owner;

  ConfigDetail(ConfigurationDetailsMigration owner, String details, int configId) {
    this.owner = owner;
    this.details = details;
    this.configId = configId;
  }
}
