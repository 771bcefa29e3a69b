/*
 * Keeps a list of TaggedField objects in the ByteStore record ac_fields.db, slot 0, with an
 * in-memory copy in fields. getTaggedFields reloads from the store on each call and returns a copy
 * or null. The setter and addTaggedField update the cached list and write a list back.
 */
package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.List;

public class TaggedFieldStore implements TaggedFieldList {
    private ByteStore storageLocation;
    private List<TaggedField> fields;

    public TaggedFieldStore(ByteStore storageLocation) {
        this.storageLocation = storageLocation;
    }

    @Override
    public List<TaggedField> getTaggedFields() {
        // Replaces the cache with the stored list on every call; callers get a copy, so changing
        // it leaves the cache untouched.
        fields = (List) BinaryCodec.loadFromStore(0, storageLocation, "ac_fields.db");
        return fields == null ? null : new ArrayList(fields);
    }

    @Override
    public void setTaggedFields(List<TaggedField> fieldList) {
        // Start an empty list when nothing has been loaded yet.
        if (fields == null) {
            fields = new ArrayList<TaggedField>();
        }
        fields.clear();
        fields.addAll(fieldList);
        // Writes the argument list, whose contents now equal the cache.
        BinaryCodec.saveToStore(fieldList, 0, storageLocation, "ac_fields.db");
    }

    @Override
    public void addTaggedField(TaggedField field) {
        // Loads from the store first when nothing is cached, so the add extends the stored fields
        // instead of replacing them.
        if (fields == null) {
            getTaggedFields();
        }
        if (fields == null) {
            fields = new ArrayList<TaggedField>();
        }
        fields.add(field);
        BinaryCodec.saveToStore(fields, 0, storageLocation, "ac_fields.db");
    }
}
