package unnamed;

/**
 * A current panel that is refreshed, rather than given the new nodes, when the selection changes.
 */
public interface RefreshablePanel {
    void refresh();
}
