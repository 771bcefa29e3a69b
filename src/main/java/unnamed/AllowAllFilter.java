package unnamed;

/**
 * Version filter for clients that may update themselves from this server: accepts every version.
 */
class AllowAllFilter {
    boolean accepts(String version) {
        return true;
    }
}
