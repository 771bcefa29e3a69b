// Stand-in for the Haxe standard library on the Java target (no registry serves it): the growable
// Array the generated classes in com.alvavia.cfg use, with only the members they call.
package haxe.root;

import java.util.Arrays;

public class Array<T> {

    public int length;
    private Object[] items = new Object[8];

    /**
     * Reading past the end gives null, as in Haxe.
     */
    @SuppressWarnings("unchecked")
    public T __get(int idx) {
        return idx >= 0 && idx < length ? (T) items[idx] : null;
    }

    /**
     * Appends x and returns the new length.
     */
    public int push(T x) {
        if (length == items.length) {
            items = Arrays.copyOf(items, length * 2);
        }
        items[length++] = x;
        return length;
    }
}
