package unnamed;

import com.alvavia.lib.tree.Node;

public interface NodeHolder2 {
    Node getNode();
}
