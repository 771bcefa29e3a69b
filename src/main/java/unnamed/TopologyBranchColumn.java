package unnamed;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;

/**
 * The name of the topology node the item hangs under, under the id "topologyBranch". Read-only:
 * the branch is changed by moving the item.
 */
public final class TopologyBranchColumn extends BaseDescriptor {

    @Override
    public String getId() {
        return "topologyBranch";
    }

    @Override
    public String getTitle() {
        return "Topology Branch";
    }

    @Override
    public Object getValue(Object o) {
        Node parent = ((HardwareItem) o).getParent();
        return parent != null ? parent.getNodeName() : "";
    }

    @Override
    public Comparator createComparator(String header) {
        return (Comparator<HardwareItem>) (o1, o2) -> Node.nullSafeCompareStringsNoCase((String) getValue(o1), (String) getValue(o2));
    }
}
