/*
 * Encodes a page for PgCopyWriter as three fields: its position as microseconds from
 * SqlUtil.toMicrosSinceBase, its limit as an int, and the bytes page.writeTo produces.
 */
package unnamed;

import java.nio.ByteBuffer;

class SampleRowWriter implements RowEncoder<PageIndex> {

    private byte[] encoded;
    final SampleStore local;

    SampleRowWriter(SampleStore local) {
        this.local = local;
    }

    @Override
    public int getFieldLength(int index, PageIndex page) {
        switch (index){
            // The fixed sizes match the 8-byte long and 4-byte int that getFieldBytes writes for
            // fields 0 and 1.
            case 0: return Long.BYTES;
            case 1: return Integer.BYTES;
            default: {
                ByteStream s = new ByteStream();
                page.writeTo(s, true);
                // Cached here because getFieldBytes returns it for the same page; field 2's length
                // must be asked before its bytes.
                encoded = s.toByteArray();
                return encoded.length;
            }
        }
    }

    @Override
    public byte[] getFieldBytes(int index, PageIndex page) {
        switch (index) {
            case 0:
                long utc = SqlUtil.toMicrosSinceBase(page.getPosition());
                // ByteBuffer writes big-endian unless told otherwise, so the long goes out most
                // significant byte first.
                return ByteBuffer.allocate(Long.BYTES).putLong(utc).array();
            case 1:
                return ByteBuffer.allocate(Integer.BYTES).putInt(page.getLimit()).array();
            default:
                return encoded;
        }
    }
}
