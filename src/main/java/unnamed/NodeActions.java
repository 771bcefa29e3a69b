package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class NodeActions extends NodeTreeTool {
    @Override
    public void moveNodeTo(final Node n, final Node parent, final int index) {
        AppContext.getController().moveNode(n, parent, index);
    }

    @Override
    public void addNode(final Node node) {
        AppContext.getController().selectNodes(node.getAsList());
    }

    /**
     * Returns 0, which this class sets as the depth limit.
     */
    @Override
    public int getDepthLimit() {
        return 0;
    }

    @Override
    public void addNodes(final List<Node> nodes) {
        AppContext.getController().refreshNodes();
    }

    /**
     * Replays the toggle for the selected node so the list panel resets to it. It then saves it as
     * the last focused node and refreshes the group tracker and tree.
     */
    @Override
    public void refreshNodes() {
        final NodeToggleListener nodeToggleListener = AppContext.getController().getNodeToggleListener();
        if (nodeToggleListener != null && this.selectedNode != null) {
            nodeToggleListener.onNodeToggled((Node) this.selectedNode, true);
            // Server settings are also published as the current selection.
            if (this.selectedNode instanceof ServerSettings) {
                final ServerSettings serverSettings = (ServerSettings) this.selectedNode;
                AppContext.getController().selectNodes(serverSettings.getAsList());
            }
            this.owner.getCurrentUser().setLastFocusedNodeIdInControl(((Node) this.selectedNode).id);
            AppContext.getController().refreshView();
        }
        final UiGroupsTracker uiGroupsTracker = AppContext.getController().getUiGroupsTracker();
        if (uiGroupsTracker != null) {
            uiGroupsTracker.updateSelection((Node) this.selectedNode);
        }
        AppContext.getController().refreshTree();
    }
}
