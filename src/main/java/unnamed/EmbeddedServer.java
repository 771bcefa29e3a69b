package unnamed;

/**
 * A server run inside the client process, whose backend a local client session uses directly.
 */
public class EmbeddedServer extends AirControlServer {
}
