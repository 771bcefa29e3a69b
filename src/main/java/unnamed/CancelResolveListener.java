/*
 * Runs when the topology resolution dialog is closed: it asks the user to confirm, and on Yes a
 * ConfirmCancelListener cancels the discovery task and dismisses the dialog.
 */
package unnamed;

class CancelResolveListener implements ActionListener {

    final Dialog dialog;
    final TopologyResolutionTask parent;

    CancelResolveListener(TopologyResolutionTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        Dialog.showConfirm("Are you sure you want to cancel topology resolution?", "Yes", "No", dialog, new ConfirmCancelListener(this));
    }
}
