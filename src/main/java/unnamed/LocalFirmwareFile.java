package unnamed;

/**
 * Holds the normalized version and absolute path of an installer file found locally.
 */
class LocalFirmwareFile {
    String version;
    String path;
    final FirmwareUpdateService owner;
    LocalFirmwareFile(FirmwareUpdateService owner, String version, String path) {
        this.owner = owner;
        this.version = version;
        this.path = path;
    }
}
