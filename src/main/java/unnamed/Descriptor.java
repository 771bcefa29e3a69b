package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Describes one property of an item (a table column, a device value, a view setting): its id and
 * title, how to read, show, change and sort it, and the choices it offers, if any.
 */
public interface Descriptor<T, V> {
    String getId();

    String getTitle();

    V getValue(T item);

    String getValueText(T item);

    void setValue(T item, V value);

    Comparator createComparator(String id);

    boolean isVisible(T item);

    /**
     * The choices for a list editor, or null when the value is edited as text.
     */
    List<NameValuePair> getColumns();
}
