/*
 * Holds the old and new firmware versions, a details text and a status. Callers assign these
 * directly, since the only constructor takes no arguments. They are written after the common
 * DeviceEvent fields in the order old version, new version, details, status, and loadEvent reads
 * them back in that same order.
 */
package unnamed;

/** Device event for a completed firmware update. */
public class FirmwareUpdatedEvent extends DeviceEvent {

    public String oldVersion;
    public String newVersion;
    public String details;
    public int status;

    public FirmwareUpdatedEvent() {
        type = 4;
    }

    @Override
    public String getPropertyIcon(String propertyName) {
        return "artwork/ubntnew_event-firmware_update.png";
    }

    @Override
    public String getName() {
        return "Firmware updated";

    }

    @Override
    public String getDetailsText() {
        // Only the details text is shown here; the version strings are not part of it.
        return details;
    }

    public void saveEvent(ByteStream stream) {
        super.saveEvent(stream);
        stream.writeString(oldVersion);
        stream.writeString(newVersion);
        stream.writeString(details);
        stream.writeInt(status);
    }

    public void loadEvent(ByteStream stream) {
        super.loadEvent(stream);
        oldVersion = stream.readString();
        newVersion = stream.readString();
        details = stream.readString();
        this.status = stream.readInt();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

}
