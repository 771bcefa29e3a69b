package unnamed;

/**
 * The server answered the key exchange with a packet this client cannot read.
 */
public class IncompatibleServerException extends RuntimeException {
    public IncompatibleServerException() {
        super("Incompatible server version");
    }
}
