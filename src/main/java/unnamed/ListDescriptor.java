package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A property of a view item chosen from a fixed list; shown by the label paired with its value.
 */
public class ListDescriptor extends BaseDescriptor {
    private final List<NameValuePair> options;
    private final String propName;

    public ListDescriptor(List<NameValuePair> options, String propName) {
        this.options = options;
        this.propName = propName;
    }

    /**
     * Labels and values pair by position.
     */
    public ListDescriptor(String[] labels, Object[] values, String propName) {
        this(new ArrayList<>(), propName);
        for (int i = 0; i < labels.length; i++) {
            options.add(new NameValuePair(labels[i], values[i]));
        }
    }

    @Override
    public Object getValue(Object item) {
        return ((PropertyHolder) item).getProperty(propName);
    }

    /**
     * A value missing from the list is shown as it is.
     */
    @Override
    public String getValueText(Object item) {
        Object value = getValue(item);
        for (NameValuePair option : options) {
            if (option.getValue().equals(value)) {
                return option.getName();
            }
        }
        return value != null ? value.toString() : "";
    }

    @Override
    public List<NameValuePair> getColumns() {
        return options;
    }
}
