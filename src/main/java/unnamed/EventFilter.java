/*
 * Predicate over keyboard events; matches returns true for accepted events.
 */
package unnamed;

public interface EventFilter {
    public boolean matches(KeyboardEvent event);
}
