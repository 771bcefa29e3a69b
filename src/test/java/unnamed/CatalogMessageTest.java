package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CatalogMessageTest {

    /** Defaults are not written, so an empty report is empty on the wire. */
    @Test
    void defaultsAreNotWritten() {
        assertEquals(0, Catalog.newBuilder().setTitle("").build().toByteArray().length);
    }
}
