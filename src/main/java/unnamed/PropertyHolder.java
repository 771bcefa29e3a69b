package unnamed;

import java.util.Comparator;

/**
 * Row object that tables, trees and filter expressions read by property name.
 */
public interface PropertyHolder {

    Object getProperty(String name);

    String getPropertyAsText(String name);

    String getPropertyIcon(String name);

    void setProperty(String name, Object value);

    boolean hasProperty(String name);

    /**
     * Comparator for sorting rows by the property, or null when it is not sortable.
     */
    Comparator createComparator(String name);

    default Descriptor getDescriptor(String name) {
        return null;
    }
}
