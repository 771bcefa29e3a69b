/*
 * Asks for a folder name while the base InsertPoint picks where a new folder goes under
 * parentNode. The base is given the existing child at index and the folder type's generic name.
 * finishInsert warns on a blank name and keeps the dialog open. Otherwise it names the folder, has
 * the controller compute the final parent and index, sets that parent, calls expandNodeAt with the
 * folder and index, then closes.
 */
package unnamed;

import com.alvavia.ac.model.nodes.FolderNode;
import com.alvavia.lib.tree.Node;

public class FolderNameDialog extends InsertPoint {
    private FolderNode folder;
    private LabelWidget nameField;
    private Node parentNode;
    private int index;

    public FolderNameDialog(Node parentNode, int index) {
        super(parentNode.getChildren().get(index), new FolderNode().getGenericNodeName());
        this.folder = new FolderNode();
        this.parentNode = parentNode;
        this.index = index;
    }

    @Override
    protected void addExtraControls() {
        ContainerWidget pnl = new ContainerWidget();
        pnl.setInsets(5, 5);
        pnl.add(new SimpleLabel("Folder Name:")).alignLeft();
        this.nameField = new LabelWidget("");
        pnl.add(this.nameField).width(150).fillX().wrap();
        this.add(pnl).fillX().wrap();
        this.pendingWidget = this.nameField;
    }

    @Override
    public void finishInsert(int nodePosition) {
        if (this.nameField.isBlank()) {
            Dialog.showWarning("Please, enter a name for the new " + new FolderNode().getGenericNodeName(), this);
        } else {
            this.folder.setNodeName(this.nameField.getText());
            NodeEntry entry = App.getController().computeInsertion(this.parentNode, this.folder, this.index, nodePosition);
            // Uses the parent and index that computeInsertion returns, not parentNode and index
            // directly.
            this.folder.setParent(entry.node);
            App.getServerState().expandNodeAt(this.folder, entry.index);
            this.dismiss();
        }
    }

    @Override
    protected int getInsertMode() {
        return 1;
    }
}
