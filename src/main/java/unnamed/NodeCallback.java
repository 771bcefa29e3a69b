/*
 * Receives a node; DeviceTreeListener calls this when a watched node is added.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public interface NodeCallback {
    void accept(final Node node);
}
