package unnamed;

/**
 * Incompatible firmware error, cannot connect
 */
public class IncompatibleFirmwareError extends RuntimeException {
    public IncompatibleFirmwareError() {
        // The message is an event key, not readable text.
        super("incompatible_firmware_error");
    }
}
