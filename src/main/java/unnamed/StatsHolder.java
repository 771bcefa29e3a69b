package unnamed;

/**
 * A set of server statistics; the server holds a primary and a secondary one.
 */
public class StatsHolder {
}
