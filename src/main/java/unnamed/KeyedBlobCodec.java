package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class KeyedBlobCodec implements RowEncoder<Map.Entry<String, byte[]>> {

    final KeyedBlobStorage owner;
    private byte[] jsonBytes;

    KeyedBlobCodec(KeyedBlobStorage storage) {
        this.owner = storage;
    }

    @Override
    public int getFieldLength(int columnIndex, Map.Entry<String, byte[]> val) {
        switch (columnIndex) {
            case 0:
                return 4;
            default:
                // assume column=1 here
                Map map = BoardConfigUtils.parseKeyValues(val.getValue());
                jsonBytes = ("\u0001" + owner.getGson().toJson(map)).getBytes(StandardCharsets.UTF_8);
                return jsonBytes.length;
        }
    }

    @Override
    public byte[] getFieldBytes(int columnIndex, Map.Entry<String, byte[]> val) {
        switch (columnIndex) {
            case 0:
                int crc = Integer.parseInt(val.getKey());
                return ByteBuffer.allocate(4).putInt(crc).array();
            default:
                // assume column=1 here
                return jsonBytes;
        }
    }

}
