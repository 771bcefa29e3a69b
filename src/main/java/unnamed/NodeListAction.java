package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

/**
 * Action which accepts list of selected nodes and corresponding source toolbox header
 */
public interface NodeListAction {
    /**
     * Called with the nodes selected when the action runs and the toolbox header it came from.
     */
    void perform(List<Node> selection, ToolboxHeader origin);
}
