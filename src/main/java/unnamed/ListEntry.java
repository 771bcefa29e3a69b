/*
 * Pairs a display label with any value for ListWidget; toString is what layout writes to the debug
 * log.
 */
package unnamed;

public class ListEntry {
    public String label;
    public Object value;

    public ListEntry(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Item [label=" + label + ", value=" + value + "]";
    }
}
