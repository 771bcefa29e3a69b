/*
 * Contract for a view that receives a list of nodes and reports a label.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

public interface NodeListSink {

    public abstract void setNodes(List<Node> list);

    public abstract String getLabel();
}
