package unnamed;

/**
 * The ControlPoint server; the web UI learns from the login data that it talks to one.
 */
public class ServerHost extends AirControlServer {
}
