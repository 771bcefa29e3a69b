/*
 * Placeholder dialog for when nothing is selected. It titles itself 'No selection', has no nodes,
 * content or buttons, cannot create a node, and canSave always returns false, so nothing is
 * applied.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

import java.util.List;

public class NoSelectionPanel extends NodeEditDialog {

    @Override
    public void setNodes(List<Node> nodes) {
    }

    @Override
    public List<Node> getNodes() {
        return null;
    }

    @Override
    public String getTitle() {
        return "No selection";
    }

    @Override
    public Node getSelectedNode() {
        return null;
    }

    @Override
    public boolean isCreatable() {
        return false;
    }

    @Override
    public void buildContent() {
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {
    }

    @Override
    public boolean canSave() {
        return false;
    }

    @Override
    public void applyEdits() {
    }
}
