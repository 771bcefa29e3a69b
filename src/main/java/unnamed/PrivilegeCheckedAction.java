/*
 * An action listener that runs the discovery panel's submitAction for a full administrator, or
 * when the node with the panel's gatewayId is a device with control permission. In every other
 * case it shows an insufficient privileges error.
 */
package unnamed;

import com.alvavia.ac.model.nodes.Device;
import com.alvavia.lib.tree.Node;

class PrivilegeCheckedAction implements ActionListener {
    final DiscoveryPanel editor;

    PrivilegeCheckedAction(DiscoveryPanel panel) {
        editor = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Node targetNode = editor.context.getNodeById(editor.gatewayId);
        boolean isAdmin = editor.context.getCurrentUser().getRole().isFullAdmin();

        if (isAdmin || targetNode.isDevice() && ((Device) targetNode).hasControlPermission()) {
            editor.submitAction();
        } else {
            Dialog.showError("Insufficient privileges to perform this operation",
                    App.getInstance().getRootPanel());
        }
    }
}
