package unnamed;

/**
 * Whether a node is selected in the client's node tree, the selection the live view shows.
 */
public final class SelectionState {

    private SelectionState() {
    }

    public static boolean isSelected(Object node) {
        return MainController.getInstance().getTopologyPanel().isSelected(node);
    }
}
