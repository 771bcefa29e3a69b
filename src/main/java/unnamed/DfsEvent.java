/*
 * Serializes a name as a short string and the old and new values as ints after the common
 * DeviceEvent fields, and loadEvent reads them back in that order.
 */
package unnamed;

/** Device event recording a change of frequency from one value to another. */
public class DfsEvent extends DeviceEvent {
    private String name;
    private int from;
    private int to;

    public DfsEvent() {
        type = 128;
        // Both constructors run this, so every new event is stamped with the current time in
        // seconds.
        time = TimeUtil.nowSeconds();
    }

    public DfsEvent(int devId, String ssid, int from, int to) {
        this();
        this.devId = devId;
        // The SSID passed in becomes the name that getName returns.
        this.name = ssid;
        this.from = from;
        this.to = to;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String getDetailsText() {
        // Example: from 5180 and to 5500 give "5180 => 5500".
        return from + " => " + to;
    }

    @Override
    public String getPropertyIcon(String propertyName) {
        return "artwork/ubntnew_frequency_changed.png";
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public void saveEvent(ByteStream stream) {
        super.saveEvent(stream);
        stream.writeShortString(name);
        stream.writeInt(from);
        stream.writeInt(to);
    }

    public void loadEvent(ByteStream stream) {
        super.loadEvent(stream);
        this.name = stream.readSmallString();
        this.from = stream.readInt();
        this.to = stream.readInt();
    }
}
