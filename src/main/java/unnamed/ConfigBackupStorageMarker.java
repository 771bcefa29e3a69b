package unnamed;

/**
 * Dummy.
 */
class ConfigBackupStorageMarker {
}
