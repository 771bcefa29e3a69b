/*
 * Unchecked exception for a MAC mismatch, with a default message when none is given.
 */
package unnamed;

public class MacMismatchError extends RuntimeException {
    public MacMismatchError(String message) {
        super(message);
    }

    public MacMismatchError() {
        super("mac doesn't match");
    }

}
