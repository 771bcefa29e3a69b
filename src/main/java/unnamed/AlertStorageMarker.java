package unnamed;

/**
 * Dummy.
 */
class AlertStorageMarker {
}
