/*
 * Exposes a single integer size through one getter method.
 */
package unnamed;

public interface SizeProvider {

    int getSize();
}
