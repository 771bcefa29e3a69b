package unnamed;

import java.util.List;

/**
 * Stores binary payloads keyed by a checksum of the primary bytes.
 */
public class BlobStore extends AbstractSharedKeyStore {

    @Override
    public void setSegments(List<BinaryPayload> fragments) {
        // Three fields per row: crc, primary bytes and encoded secondary text.
        new PgCopyWriter<BinaryPayload>(tableName, 0, 3, new BlobRowWriter(this))
                .copy(fragments, getSession());
    }
}
