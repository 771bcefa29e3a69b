/*
 * An empty type that the comparators here use as an extra constructor parameter.
 */
package unnamed;

public class ConstructorMarker {
}
