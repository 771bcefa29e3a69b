package unnamed;

/**
 * Dummy.
 */
class DeviceBlobStorageMarker {
}
