package unnamed;

/**
 * A received packet did not start with the protocol magic or could not be decrypted.
 */
public class InvalidMagicException extends RuntimeException {
    public InvalidMagicException() {
        super("Invalid packet received");
    }
}
