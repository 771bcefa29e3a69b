/*
 * Alert for a device that carries a name, a severity and a subtype, written to and read back from
 * a ByteStream after the common DeviceEvent fields. loadEvent reads the fields in the same order
 * saveEvent writes them, so the two must change together.
 */
package unnamed;

public class AlertEvent extends DeviceEvent {
    public int subtype;
    public String name;
    /**
     * Written with writeByte and read back with readUnsignedByte, so only values 0 to 255 can come
     * back unchanged.
     */
    public int severity;

    public AlertEvent() {
        type = 16;
    }

    public AlertEvent(String name, int severity, int devId, int time, int subtype) {
        this();
        this.name = name;
        this.severity = severity;
        this.devId = devId;
        this.time = time;
        this.subtype = subtype;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPropertyIcon(String propertyName) {
        // Severities 0, 1 and 2 each have their own icon; any other value falls through to the
        // DeviceEvent icon.
        if(severity == 0) return "artwork/new_alert_critical_15.png";
        if(severity == 1) return "artwork/new_alert_warning_15.png";
        if(severity == 2) return "artwork/new_alert_information_15.png";

        return super.getPropertyIcon(propertyName);
    }

    // #-- #-- #-- #-- #-- AlertEvent -- #-- #-- #-- #-- //

    public void saveEvent(ByteStream stream) {
        super.saveEvent(stream);
        stream.writeInt(subtype);
        stream.writeString(name);
        stream.writeByte(severity);
    }

    public void loadEvent(ByteStream stream) {
        super.loadEvent(stream);
        subtype = stream.readInt();
        name = stream.readString();
        severity = stream.readUnsignedByte();
    }

    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }
}
