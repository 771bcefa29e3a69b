/*
 * Pairs a MAC address with a platform string for Gson, which sees both fields through Expose, and
 * for BinaryCodec, which stores them as fields 1 and 2.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class MacPlatformPair implements BinarySerializable {

    @Expose private String macAddress;
    @Expose private String platform;

    public MacPlatformPair(){
    }

    public MacPlatformPair(String macAddress, String platform) {

        this.macAddress = macAddress;
        this.platform = platform;
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {

        codec.writeString(this.macAddress, 1);
        codec.writeString(this.platform, 2);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {

        // Reads back in the field order that saveAsBinary writes.
        this.macAddress = codec.readString(1);
        this.platform = codec.readString(2);
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "MacPlatformPair:[mac=" + this.macAddress + ",platform=" + this.platform + "]";
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getPlatform() {
        return platform;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
