/*
 * Asks for a group name while choosing an insert position, but creates nothing itself.
 * finishInsert records the position, closes the dialog and fires an action, after which a listener
 * can read getGroupName and insertPosition.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

public class GroupNameDialog extends InsertPoint {
    private LabelWidget nameField;

    public GroupNameDialog(Node node, String title) {
        super(node, title);
    }

    @Override
    protected void addExtraControls() {
        ContainerWidget pnl = new ContainerWidget();
        pnl.setInsets(5, 5);
        pnl.add(new SimpleLabel("Group Name:")).alignLeft();
        this.nameField = new LabelWidget("");
        pnl.add(this.nameField).width(150).fillX().wrap();
        this.add(pnl).fillX().wrap();
        this.pendingWidget = this.nameField;
    }

    @Override
    public void finishInsert(int nodePosition) {
        // Stored before the action fires, so listeners see the chosen position.
        this.insertPosition = nodePosition;
        this.dismiss();
        this.fireAction(new ActionEvent(this));
    }

    public String getGroupName() {
        return this.nameField.getText();
    }

    @Override
    protected int getInsertMode() {
        return 1;
    }
}
