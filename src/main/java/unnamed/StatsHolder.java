package unnamed;

/**
 * A set of server statistics kept by the server; nothing reads its contents yet.
 */
public class StatsHolder {
}
