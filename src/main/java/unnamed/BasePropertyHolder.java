package unnamed;

import java.util.Comparator;

/**
 * PropertyHolder defaults: no properties, text from getProperty, no icons, no sorting, and writes
 * ignored. Subclasses override what they expose.
 */
public abstract class BasePropertyHolder implements PropertyHolder {

    @Override
    public Object getProperty(String name) {
        return null;
    }

    @Override
    public String getPropertyAsText(String name) {
        Object value = getProperty(name);
        return value != null ? value.toString() : "";
    }

    @Override
    public String getPropertyIcon(String name) {
        return null;
    }

    @Override
    public void setProperty(String name, Object value) {
    }

    @Override
    public boolean hasProperty(String name) {
        return true;
    }

    @Override
    public Comparator createComparator(String name) {
        return null;
    }
}
