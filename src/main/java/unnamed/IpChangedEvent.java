/*
 * Device event recording an IP address change, with the previous and new addresses. The
 * no-argument constructor sets event type 32 and stamps the current time in seconds. The full
 * constructor calls it first, then fills in the device id and both addresses. saveEvent and
 * loadEvent handle both addresses after the base fields in the same order, so the two methods must
 * stay in step.
 */
package unnamed;

public class IpChangedEvent extends DeviceEvent {

    public String previousIp;
    public String newIp;

    public IpChangedEvent(int devId, String previousIp, String newIp) {
        this();
        this.devId = devId;
        this.previousIp = previousIp;
        this.newIp = newIp;
    }

    public IpChangedEvent() {
        super();
        this.type = 32;
        this.time = TimeUtil.nowSeconds();
    }

    @Override
    public String getPropertyIcon(final String property) {
        return "artwork/ubntnew_event-ip_changed.png";
    }

    @Override
    public void saveEvent(ByteStream stream) {
        super.saveEvent(stream);
        stream.writeShortString(previousIp);
        stream.writeShortString(newIp);
    }

    @Override
    public void loadEvent(ByteStream stream) {
        super.loadEvent(stream);
        previousIp = stream.readSmallString();
        newIp = stream.readSmallString();
    }

    @Override
    public String getName() {
        return "IP Changed";
    }

    @Override
    public String getDetailsText() {
        return previousIp + " => " + newIp;
    }

    @Override
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }
}
