/*
 * Notifications a tool sends to its owner: a finished gesture, a tool state change, and the nodes
 * moved since the snapshot.
 */
package unnamed;

import java.util.Set;

public interface ToolCallback {

	void onToolFinished(AbstractTool tool);

	void onToolChanged(AbstractTool tool);

	void onSelectionChanged(Set<Object> changedNodes);

}
