package unnamed;

import com.alvavia.ac.model.alerts.Alert;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

class AlertEntryCodec implements RowEncoder<Alert> {

    final AlertStorage owner;
    private byte[] jsonBytes;

    AlertEntryCodec(AlertStorage storage) {
        this.owner = storage;
    }

    @Override
    public int getFieldLength(int columnIndex, Alert val) {
        switch (columnIndex) {
            case 0:
                return 4;
            case 1:
                return 4;
            case 2:
                return 8;
            default:
                // assume column=3 here
                jsonBytes = ("\u0001" + owner.gson.toJson(val, Alert.class)).getBytes(StandardCharsets.UTF_8);
                return jsonBytes.length;
        }
    }

    @Override
    public byte[] getFieldBytes(int columnIndex, Alert val) {
        switch (columnIndex) {
            case 0:
                return ByteBuffer.allocate(4).putInt(val.getId()).array();
            case 1:
                return ByteBuffer.allocate(4).putInt(val.getDevId()).array();
            case 2:
                long epochMicros = SqlUtil.toMicrosSinceBase(val.getTime());
                return ByteBuffer.allocate(Long.BYTES).putLong(epochMicros).array();
            default:
                // assume column=3 here
                return jsonBytes;
        }
    }
    
}
