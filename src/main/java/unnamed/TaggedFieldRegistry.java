package unnamed;

import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps one tagged field per id; adding a field whose id is already present replaces the earlier
 * one.
 */
public class TaggedFieldRegistry implements TaggedFieldList {
    private Map<Integer, TaggedField> fieldsById = new HashMap();

    @Override
    public void addTaggedField(TaggedField taggedField) {
        this.fieldsById.put(Integer.valueOf(taggedField.id), taggedField);
    }

    @Override
    public void setTaggedFields(List<TaggedField> parameters) {
        // Fields are added one by one, so a later duplicate id in the list wins.
        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            addTaggedField((TaggedField) it.next());
        }
    }

    @Override
    public List<TaggedField> getTaggedFields() {
        // Returns a fresh copy in hash-map order, not insertion order; changing the list does not
        // touch the registry.
        return new ArrayList(this.fieldsById.values());
    }
}
