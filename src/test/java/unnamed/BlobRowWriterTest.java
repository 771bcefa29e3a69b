package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class BlobRowWriterTest {

    // The bulk writer must store the secondary bytes in the same text form that getSegments
    // decodes, so a row written in bulk reads back unchanged.
    @Test
    void bulkRowTextReadsBackAsTheSecondaryBytes() {
        BinaryPayload payload = new BinaryPayload();
        payload.primary = new byte[]{1, 2, 3};
        payload.secondary = "device-key".getBytes(StandardCharsets.UTF_8);
        BlobRowWriter writer = new BlobRowWriter(new BlobStore());

        writer.getFieldLength(2, payload);
        String stored = new String(writer.getFieldBytes(2, payload), StandardCharsets.UTF_8);

        assertArrayEquals(payload.secondary, BlobStore.decode(stored));
    }
}
