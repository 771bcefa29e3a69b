/*
 * Collects a device's identity through chained setters and turns it into a hardware item:
 * subclasses create the item in createItem, and buildItem copies the common fields onto it.
 * buildItem sets ip, mac, firmware version, platform, hostname, product category and product. The
 * other fields are left for subclasses to read, as ManagedDeviceBuilder does with mode, essid and
 * version.
 */
package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;

public abstract class ProductBuilder<T extends HardwareItem> {
    private String mac = "";
    private byte[] firmware = null;
    private byte[] signature = null;
    /**
     * The default "unknown" is what ManagedDeviceBuilder passes to FirmwareVersion.parse2 when no
     * version was set.
     */
    private String version = "unknown";
    private String hostname = "";
    private String platform = "";
    private String product = "";
    private String region = "";
    private String essid = "";
    /**
     * The default mode is 2, which ManagedDeviceBuilder copies into the device's wmode.
     */
    private int mode = 2;
    private long lastSeen = -1;
    private int index = -1;
    private String credential = null;
    private AbstractServerState context;

    public String getMac() {
        return this.mac;
    }

    public ProductBuilder<T> setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public byte[] getFirmware() {
        return this.firmware;
    }

    public ProductBuilder<T> setFirmware(byte[] firmware) {
        this.firmware = firmware;
        return this;
    }

    public byte[] getSignature() {
        return this.signature;
    }

    public ProductBuilder<T> setSignature(byte[] signature) {
        this.signature = signature;
        return this;
    }

    public String getVersion() {
        return this.version;
    }

    public ProductBuilder<T> setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getHostname() {
        return this.hostname;
    }

    public ProductBuilder<T> setHostname(String hostname) {
        this.hostname = hostname;
        return this;
    }

    public String getPlatform() {
        return this.platform;
    }

    public ProductBuilder<T> setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getProduct() {
        return this.product;
    }

    public ProductBuilder<T> setProduct(String product) {
        this.product = product;
        return this;
    }

    public String getRegion() {
        return this.region;
    }

    public ProductBuilder<T> setRegion(String region) {
        this.region = region;
        return this;
    }

    public String getEssid() {
        return this.essid;
    }

    public ProductBuilder<T> setEssid(String essid) {
        this.essid = essid;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public ProductBuilder<T> setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public long getLastSeen() {
        return this.lastSeen;
    }

    public ProductBuilder<T> setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    public ProductBuilder<T> setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getCredential() {
        return this.credential;
    }

    public ProductBuilder<T> setCredential(String credential) {
        this.credential = credential;
        return this;
    }

    public AbstractServerState getContext() {
        return this.context;
    }

    /**
     * setContext returns void, so it cannot be chained; it must be called separately before
     * building items that read the context.
     */
    public void setContext(AbstractServerState context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public T buildItem() {
        // A null from createItem means there is no item, and buildItem returns null without
        // further work.
        T dev = this.createItem();
        if (dev != null) {
            // The value stored through setCredential is the one passed to setIp.
            dev.setIp(this.credential);
            dev.setMac(this.mac);
            dev.setFirmwareVersion(this.version);
            dev.setPlatform(this.platform);
            dev.setHostname(this.hostname);
            // This lookup may create the ProductCatalog singleton; the product category stays
            // unset when the platform id is unknown.
            PlatformInfo platformInfo = ProductCatalog.getInstance().getPlatformById(this.platform);
            if (platformInfo != null) {
                dev.setProductCategory(platformInfo.getDescription());
            }
            dev.setProduct(this.product);
        }
        return dev;
    }

    @Override
    public String toString() {
        // The text leaves out the credential and the firmware and signature bytes.
        return "hostname=" + this.hostname + ", platform=" + this.platform + ", product=" + this.product + ", mac=" + this.mac + ", essid=" + this.essid + ", fw=" + this.version;
    }

    /**
     * Subclasses return null when they cannot build an item for the current settings.
     */
    protected abstract T createItem();
}
