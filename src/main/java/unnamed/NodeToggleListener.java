/*
 * Callback for a node being switched on or off, receiving the node and its new state.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public interface NodeToggleListener {
	void onNodeToggled(Node node, boolean value);
}
