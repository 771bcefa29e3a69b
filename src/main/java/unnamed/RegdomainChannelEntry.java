/*
 * Reads and writes one channel entry in a fixed binary layout of shorts and bytes, keeping the
 * values in fields inherited from RegdomainEntryBase. read and write must keep the same field
 * order.
 */
package unnamed;

import com.alvavia.cfg.RegdomainEntryBase;

public class RegdomainChannelEntry
extends RegdomainEntryBase {
    public RegdomainChannelEntry() {
    }

    public RegdomainChannelEntry(ByteStream input) {
        this.read(input);
    }

    /**
     * Layout: control frequency and channel id as shorts, then mode, channel width, max power and
     * ext flags, then a zero byte, center frequency and flags as shorts, and channel width again
     * as the last byte.
     */
    public void write(ByteStream stream) {
        stream.writeShort(this.controlFrequency);
        stream.writeShort(this.channelId);
        stream.writeByte(this.ieeeModeType);
        stream.writeByte(this.channelWidth);
        stream.writeByte(this.maxPower);
        stream.writeByte(this.extFlags);
        // Always written as zero; read discards it.
        stream.writeByte(0);
        stream.writeShort(this.centerFrequency);
        stream.writeShort(this.flags);
        stream.writeByte(this.channelWidth);
    }

    private void read(ByteStream stream) {
        this.controlFrequency = stream.readUnsignedShort();
        this.channelId = stream.readUnsignedShort();
        int ieeeMode = stream.readUnsignedByte();
        // The two deprecated mode codes are stored as the A and BG mode types. write emits the
        // stored type, so a round trip does not keep a deprecated code.
        if (ieeeMode == DEPRECATED_ANY_A) {
            this.ieeeModeType = IEEE_MODE_TYPE_A;
        } else if (ieeeMode == DEPRECATED_ANY_BG) {
            this.ieeeModeType = IEEE_MODE_TYPE_BG;
        } else {
            this.ieeeModeType = ieeeMode;
        }
        // This byte holds channel width on write and is skipped here; the width is taken from the
        // final byte.
        stream.readUnsignedByte();
        this.maxPower = stream.readUnsignedByte();
        this.extFlags = stream.readUnsignedByte();
        stream.readUnsignedByte();
        this.centerFrequency = stream.readUnsignedShort();
        this.flags = stream.readUnsignedShort();
        this.channelWidth = stream.readUnsignedByte();
    }
}
