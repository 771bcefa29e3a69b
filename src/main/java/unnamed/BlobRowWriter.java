package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Encodes a payload as crc, raw primary bytes and the UTF-8 text of the encoded secondary.
 */
class BlobRowWriter implements RowEncoder<BinaryPayload> {

    private byte[] encoded;
    final BlobStore local;

    BlobRowWriter(BlobStore local) {
        this.local = local;
    }

    @Override
    public int getFieldLength(int index, BinaryPayload payload) {
        switch (index) {
            case 0:
                return Integer.BYTES;
            case 1:
                // The primary bytes are written unchanged, so the length is their array length.
                return payload.primary.length;
            default:
                String base64 = BlobStore.encode(payload.secondary);
                // Cached for getFieldBytes; the length for field 2 must be requested before its
                // bytes.
                encoded = base64.getBytes(StandardCharsets.UTF_8);
                return encoded.length;
        }
    }

    @Override
    public byte[] getFieldBytes(int index, BinaryPayload payload) {
        switch (index) {
            case 0:
                // The crc is the primary key, so two payloads with equal checksums cannot both be
                // stored.
                int crc = ByteUtil.crc32(payload.primary);
                return ByteBuffer.allocate(Integer.BYTES).putInt(crc).array();
            case 1:
                return payload.primary;
            default:
                return encoded;
        }
    }
}
