/*
 * Encodes DeviceCredentials for bulk copy. Index 0 is the credential id as four big-endian bytes,
 * and every other index returns packedData unchanged, so packFields must run before encoding.
 * DeviceBlobStorage does this before copying.
 */
package unnamed;

import java.nio.ByteBuffer;

class DeviceBlobCodec implements RowEncoder<DeviceCredentials> {

    final DeviceBlobStorage owner;

    DeviceBlobCodec(DeviceBlobStorage owner) {
        this.owner = owner;
    }

    @Override
    public int getFieldLength(int rowIndex, DeviceCredentials val) {
        switch (rowIndex) {
            case 0:
                return 4;
            default:
                // The length comes from packedData as it is now, so it matches the bytes that
                // getFieldBytes later returns for the same index.
                return val.packedData.length;
        }
    }

    @Override
    public byte[] getFieldBytes(int rowIndex, DeviceCredentials val) {
        switch (rowIndex) {
            case 0:
                // ByteBuffer writes big-endian by default, which matches the network byte order of
                // a Postgres binary int4.
                return ByteBuffer.allocate(4).putInt(val.credentialId).array();
            default:
                return val.packedData;
        }
    }
}
