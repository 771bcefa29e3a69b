/*
 * Unchecked exception for a user cancellation; the no-argument form uses the
 * canceled_by_user_message code as its message.
 */
package unnamed;

/**
 * Operation cancelled by the user
 */
public class CancelledByUserException extends RuntimeException {
    public CancelledByUserException(String message) {
        super(message);
    }

    public CancelledByUserException() {
        this("canceled_by_user_message");
    }
}
