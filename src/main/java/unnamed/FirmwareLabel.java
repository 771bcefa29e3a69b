package unnamed;

/**
 * The newest firmware version a device can be updated to, in the colour of its update status.
 */
class FirmwareLabel extends SimpleLabel {
    FirmwareLabel(String version, GLColor statusColor) {
        super(version);
        setColor(statusColor);
    }
}
