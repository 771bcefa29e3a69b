package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.List;

public class NodeSelection {
    protected List nodes = new ArrayList();

    protected static NodeSelection instance = null;

    private NodeSelection() {
        assert instance == null;
        instance = this;
    }

    public static NodeSelection getInstance() {
        if (instance == null) {
            new NodeSelection();
        }
        return instance;
    }

    public void setNode(Node node) {
        nodes.clear();
        nodes.add(node);
    }

    public void setNodes(List nodes) {
        this.nodes.clear();
        this.nodes = nodes;
    }

    public boolean hasNodes() {
        return nodes.size() != 0;
    }

    public void clearNodes() {
        this.nodes.clear();
    }
    public boolean isSingleNode(){
        return nodes.size() == 1;
    }
    public Node cloneNode(){
        return ((Node)nodes.get(0)).Clone(false);
    }

    public List getNodes(){
        return nodes;
    }
}
