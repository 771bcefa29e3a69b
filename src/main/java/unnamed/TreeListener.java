/*
 * Callbacks a tree sends about added, reparented, updated and removed nodes, the start and end of
 * model updates, and custom events. Each method carries a RemoteCall annotation with its own id
 * from 1 to 7 and logged set to true; only onTreeEvent also sets waitForReply.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public interface TreeListener {
    @RemoteCall(
            id = 1,
            logged = true
    )
    void onNodeAdded(Node node, int index);

    @RemoteCall(
            id = 2,
            logged = true
    )
    void onNodeReparented(Node node, int oldParentId);

    @RemoteCall(
            id = 3,
            logged = true
    )
    void onNodeUpdated(Node node);

    @RemoteCall(
            id = 4,
            logged = true
    )
    void onNodeRemoved(int nodeId);

    @RemoteCall(
            id = 5,
            logged = true
    )
    void onStartModelUpdates();

    @RemoteCall(
            id = 6,
            logged = true
    )
    void onFinishModelUpdates();

    @RemoteCall(
            id = 7,
            logged = true,
            waitForReply = true
    )
    void onTreeEvent(TreeEvent event);
}
