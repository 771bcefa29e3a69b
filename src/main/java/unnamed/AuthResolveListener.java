/*
 * Handles the Ignore These Devices button of the topology resolution dialog: it asks the wizard to
 * authorize the selected devices with the flag true, and closes the dialog only when that call
 * returns true.
 */
package unnamed;

class AuthResolveListener implements ActionListener {

    final Dialog dialog;
    final TopologyResolutionTask parent;

    AuthResolveListener(TopologyResolutionTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        if (parent.owner.authorizeDevices(parent.selectedItems, parent.node, true)) {
            dialog.dismiss();
        }
    }
}
