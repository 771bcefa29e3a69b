/*
 * Unchecked exception for data access failures, with a helper that logs the failure to the server
 * log and then throws.
 */
package unnamed;

public class DataAccessException extends RuntimeException {
    public DataAccessException(String message) {
        super(message);
    }

    public DataAccessException(Throwable cause) {
        super(cause);
    }

    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Declared void but never returns normally, so callers still need their own return or throw
     * afterwards to satisfy the compiler.
     */
    public static void logAndThrow(String message, Exception exception) {
        Loggers.serverLog.error(message, exception);
        throw new DataAccessException(message, exception);
    }
}
