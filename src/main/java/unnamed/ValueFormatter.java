/*
 * Turns an arbitrary value into display text through one method.
 */
package unnamed;

public interface ValueFormatter {

    String formatValue(Object initialValue);
}
