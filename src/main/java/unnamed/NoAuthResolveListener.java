/*
 * Handles the Proceed button of the topology resolution dialog: it asks the wizard to authorize
 * the selected devices with the flag false, and closes the dialog only when that call returns
 * true.
 */
package unnamed;

class NoAuthResolveListener implements ActionListener {

    final Dialog dialog;
    final TopologyResolutionTask parent;

    NoAuthResolveListener(TopologyResolutionTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        if (parent.owner.authorizeDevices(parent.selectedItems, parent.node, false)) {
            dialog.dismiss();
        }
    }

}
