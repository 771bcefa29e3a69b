/*
 * Records a newly created node's id on the dialog, then either fires the host window's action and
 * dismisses it, or selects the new node through the main controller.
 */
package unnamed;

import com.alvavia.lib.tree.Node;

class NodeCreatedHandler implements NodeCallback {

    final NodeEditDialog dialog;

    NodeCreatedHandler(NodeEditDialog nodeeditdialog) {
        super();
        dialog = nodeeditdialog;
    }

    @Override
    public void accept(Node node) {
        dialog.index = node.id;
        if(dialog.windowed) {
            dialog.parent.fireAction(new ActionEvent(dialog.parent));
            ((Dialog)dialog.parent).dismiss();
        } else {
            MainController.getInstance().selectNode(MainController.currentClient().getNodeById(dialog.index));
        }
    }
}
