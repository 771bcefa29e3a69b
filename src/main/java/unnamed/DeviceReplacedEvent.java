/*
 * Holds the MAC address and platform of a device before and after it was replaced. Both
 * constructors stamp the current time. saveEvent writes four short strings after the common
 * DeviceEvent fields, and loadEvent reads them back in the same order into new MacPlatformPair
 * objects.
 */
package unnamed;

 /** Device event recording that one device was replaced by another. */
public class DeviceReplacedEvent extends DeviceEvent {
    private MacPlatformPair oldDevice;
    private MacPlatformPair newDevice;

    public DeviceReplacedEvent() {
        type = 64;
        // Both constructors run this, so every new event is stamped with the current time in
        // seconds.
        time = TimeUtil.nowSeconds();
    }

    public DeviceReplacedEvent(int devId, MacPlatformPair oldDevice, MacPlatformPair newDevice) {
        this();
        this.devId = devId;
        this.oldDevice = oldDevice;
        this.newDevice = newDevice;
    }

    @Override
    public String getPropertyIcon(String propertyName) {
        return "artwork/ubntnew_event-default.png";
    }

    // #-- #-- #-- #-- #-- EvtDeviceReplaced -- #-- #-- #-- #-- //

    public void saveEvent(ByteStream stream) {
        // Both pairs are dereferenced below, so oldDevice and newDevice must be set before saving.
        super.saveEvent(stream);
        stream.writeShortString(oldDevice.getMacAddress());
        stream.writeShortString(oldDevice.getPlatform());
        stream.writeShortString(newDevice.getMacAddress());
        stream.writeShortString(newDevice.getPlatform());
    }

    public void loadEvent(ByteStream stream) {
        super.loadEvent(stream);
        // Fresh pair objects replace any that were set earlier, so loading never writes into a
        // pair that a caller still holds.
        oldDevice = new MacPlatformPair();
        oldDevice.setMacAddress(stream.readSmallString());
        oldDevice.setPlatform(stream.readSmallString());

        newDevice = new MacPlatformPair();
        newDevice.setMacAddress(stream.readSmallString());
        newDevice.setPlatform(stream.readSmallString());
    }

    @Override
    public String getName() {
        return "Device Replaced";
    }

    @Override
    public String getDetailsText() {
        // Uses the product catalog to turn platforms into product names.
        ProductCatalog rd = ProductCatalog.getInstance();

        String oldName = rd.getPrimaryName(oldDevice.getPlatform());
        String newName = rd.getPrimaryName(newDevice.getPlatform());

        // Example: an old device named A with MAC m1 and a new one named B with MAC m2 give "A(m1)
        // => B(m2)".
        return oldName + "(" + oldDevice.getMacAddress() + ") => " + newName + "(" + newDevice.getMacAddress() + ")";
    }

    @Override
    public void accept(EventVisitor visitor) {
        visitor.visit(this);
    }

    public MacPlatformPair getOldDevice() {
        return oldDevice;
    }

    public void setOldDevice(MacPlatformPair oldDevice) {
        this.oldDevice = oldDevice;
    }

    public MacPlatformPair getNewDevice() {
        return newDevice;
    }

    public void setNewDevice(MacPlatformPair newDevice) {
        this.newDevice = newDevice;
    }
}
