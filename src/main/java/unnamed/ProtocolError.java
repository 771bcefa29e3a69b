package unnamed;

/**
 * The two parties cannot talk: unsupported protocol or mismatched versions.
 */
public class ProtocolError extends RuntimeException {
    public ProtocolError(String message) {
        super(message);
    }
}
