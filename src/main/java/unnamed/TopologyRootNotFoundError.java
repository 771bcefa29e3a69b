package unnamed;

/**
 * Root device for topology rebuild not found
 */
public class TopologyRootNotFoundError extends RuntimeException {

    public TopologyRootNotFoundError() {
        // The message is an event key, not readable text.
        super("topology_root_not_found");
    }
}
