/*
 * Dialog that edits one folder's name. buildContent shows the current name, or an empty name for a
 * new node. canSave rejects a blank name with a warning, and applyEdits writes the text back to
 * the folder.
 */
package unnamed;

import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.lib.tree.Node;

import java.util.List;

public class FolderEditor extends NodeEditDialog {
    private FolderNode folderNode;
    private LabelWidget nameField;

    @Override
    public void setNodes(List<Node> nodes) {
        // A node at index 0 that is not a FolderNode makes this cast throw.
        this.folderNode = (FolderNode) nodes.get(0);
    }

    @Override
    public List<Node> getNodes() {
        return folderNode.getAsList();
    }

    @Override
    public void buildContent() {
        contentPanel.addCell(new SimpleLabel("Folder name"));
        nameField = new LabelWidget(isNewNodeSelected() ? "" : folderNode.getNodeName());
        nameField.setEditable(!isChanged());
        contentPanel.addCell(nameField).setWidth(100);
    }

    @Override
    public void onLoaded() {
        nameField.select();
    }

    @Override
    public void layoutButtons(ButtonBar buttonBar) {
    }

    @Override
    public boolean canSave() {
        if (nameField.isBlank()) {
            Dialog.showWarning("Please, enter folder name", this);
            return false;
        }
        return true;
    }

    @Override
    public void applyEdits() {
        folderNode.setNodeName(nameField.getText());
    }
}
