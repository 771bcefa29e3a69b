/*
 * Declares a single boolean toggled state for implementing types.
 */
package unnamed;

public interface Toggleable {
    boolean isToggled();
}
