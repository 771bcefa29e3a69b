package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Defaults for descriptors: no value, text from the value, read-only, unsorted, always visible
 * and no list of choices.
 */
public class BaseDescriptor implements Descriptor<Object, Object> {
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTitle() {
        return getId();
    }

    @Override
    public Object getValue(Object item) {
        return null;
    }

    @Override
    public String getValueText(Object item) {
        Object value = getValue(item);
        return value != null ? value.toString() : "";
    }

    @Override
    public void setValue(Object item, Object value) {
    }

    @Override
    public Comparator createComparator(String id) {
        return null;
    }

    @Override
    public boolean isVisible(Object item) {
        return true;
    }

    @Override
    public List<NameValuePair> getColumns() {
        return null;
    }
}
