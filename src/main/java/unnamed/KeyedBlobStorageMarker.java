package unnamed;

/**
 * Dummy.
 */
class KeyedBlobStorageMarker {
}
