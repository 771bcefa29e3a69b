/*
 * Holds a heartbeat seconds count read as an int from the stream, and shows it grown by the time
 * since the device's last TCP heartbeat, but only while device status is 2. writeValue and sample
 * do nothing, and the binary form keeps the value in 10 bits.
 */
package unnamed;

public class HeartbeatTimeCounter extends DeviceProperty {
    @Override
    public int readValue(ByteStream inputStream) {
        value = inputStream.readInt();
        return value;
    }

    @Override
    public int readRawValue(ByteStream inputStream) {
        this.value = inputStream.readInt();
        return this.value;
    }

    @Override
    public void writeValue(ByteStream outputStream) {
    }

    @Override
    public DeviceProperty copy() {
        return new HeartbeatTimeCounter();
    }

    @Override
    public Object getValue(Object node) {
        if (device.status == 2 && value != 0) {
            // For example, value 30, currentTimestamp 1000 and lastTcpHeartbeatTime 990 give 40.
            return value + (TimeUtil.currentTimestamp - device.lastTcpHeartbeatTime);
        }
        return null;
    }

    @Override
    public String getValueText(Object node) {
        if (device.status != 2) {
            return null;
        }
        int heartbeatSeconds = value + (TimeUtil.currentTimestamp - device.lastTcpHeartbeatTime);
        // Formatted text is cached and rebuilt only when the seconds change.
        if (this.cachedValue != heartbeatSeconds) {
            this.cachedText = UnitFormatter.formatDuration(heartbeatSeconds);
            this.cachedValue = heartbeatSeconds;
        }
        return this.cachedText;
    }

    @Override
    public void sample(int diff) {
    }

    @Override
    public void saveAsBinary(BinaryCodec codec) {
        codec.writeBits(value, 10);
    }

    @Override
    public void loadFromBinary(BinaryCodec codec) {
        // Must read the same 10-bit width that saveAsBinary writes.
        this.value = codec.readBits(10);
    }
}
