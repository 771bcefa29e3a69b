/*
 * Single-method test comparing a property value against a parsed value.
 */
package unnamed;

public interface ValueComparator {

  boolean compare(Object propValue, Object parsedValue);

}
