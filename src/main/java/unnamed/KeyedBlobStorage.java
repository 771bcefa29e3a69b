/*
 * Replaces the board info table by bulk-copying each map entry through KeyedBlobCodec. The codec
 * writes the key as an integer crc and the parsed values as JSON.
 */
package unnamed;

import java.util.Map;

/**
 * Implementation of device info storage.
 */
public class KeyedBlobStorage extends BoardInfoDao {

    @Override
    public synchronized void setAll(Map<String, byte[]> boardsInfo) {
        PgCopyWriter<Map.Entry<String, byte[]>> writer = new PgCopyWriter<>(boardTableName,
                0, 2, new KeyedBlobCodec(this));
        // Keys must parse as integers, because the codec uses Integer.parseInt on each key.
        writer.copy(boardsInfo.entrySet(), getDatabase());
    }
}
