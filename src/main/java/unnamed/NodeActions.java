/*
 * Tree actions that forward to the controller: moves go to moveNode, adding a node shows its
 * details, and a depth limit of 0 is reported. refreshNodes tells the registered toggle listener
 * about the focused node, shows server settings details again, stores the focused id for the
 * current user, updates the groups tracker and refreshes toolbar actions.
 */
package unnamed;

import com.alvavia.ac.model.nodes.ServerSettings;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class NodeActions extends NodeTreeTool {
    @Override
    public void moveNodeTo(final Node n, final Node parent, final int index) {
        App.getController().moveNode(n, parent, index);
    }

    @Override
    public void addNode(final Node node) {
        App.getController().showNodeDetails(node.getAsList());
    }

    @Override
    public int getDepthLimit() {
        return 0;
    }

    @Override
    public void addNodes(final List<Node> nodes) {
        App.getController().refreshToolbarActions();
    }

    @Override
    public void refreshNodes() {
        final NodeToggleListener nodeToggleListener = App.getController().getNodeToggleListener();
        // Nothing is notified or saved when no listener is registered or nothing is focused. The
        // tracker and the toolbar still update, and the tracker may then receive null.
        if (nodeToggleListener != null && this.getFocusedItem() != null) {
            nodeToggleListener.onNodeToggled((Node) this.getFocusedItem(), true);
            if (this.getFocusedItem() instanceof ServerSettings) {
                final ServerSettings serverSettings = (ServerSettings) this.getFocusedItem();
                App.getController().showNodeDetails(serverSettings.getAsList());
            }
            this.owner.getCurrentUser().setLastFocusedNodeIdInControl(((Node) this.getFocusedItem()).id);
            App.getController().scheduleSettingsSave();
        }
        final UiGroupsTracker uiGroupsTracker = App.getController().getGroupsTracker();
        if (uiGroupsTracker != null) {
            uiGroupsTracker.updateSelection((Node) this.getFocusedItem());
        }
        App.getController().refreshToolbarActions();
    }
}
