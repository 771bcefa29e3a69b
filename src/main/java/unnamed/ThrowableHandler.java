/*
 * Single-method callback that receives a Throwable to handle.
 */
package unnamed;

public interface ThrowableHandler {
    void handle(Throwable t);
}
