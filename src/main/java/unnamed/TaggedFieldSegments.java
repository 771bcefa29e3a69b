package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

class TaggedFieldSegments implements RowEncoder<TaggedField> {
    private byte[] json;
    final PgTaggedFieldStore store;

    TaggedFieldSegments(PgTaggedFieldStore taggedFieldStore) {
        store = taggedFieldStore;
    }

    @Override
    public int getFieldLength(int ordinal, TaggedField el) {
        switch (ordinal) {
            case 0: // '\0'
                return 4;
        }
        json = ((new StringBuilder()).append("\u0001").append(
                store.getGson().toJson(el, com.alvavia.ac.statstracker.TaggedField.class)).toString().getBytes(StandardCharsets.UTF_8));
        return json.length;
    }

    @Override
    public byte[] getFieldBytes(int ordinal, TaggedField el) {
        switch (ordinal) {
            case 0: // '\0'
                return ByteBuffer.allocate(4).putInt(el.id).array();
        }
        return json;
    }
}
