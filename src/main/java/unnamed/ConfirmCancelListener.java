package unnamed;

class ConfirmCancelListener implements ActionListener2 {

    final CancelResolveListener parent;

    ConfirmCancelListener(CancelResolveListener parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent2 selectionEvent) {
        // Cancellation is sent for the status report before the dialog closes.
        parent.parent.owner.cancelResolution(parent.parent.node);
        parent.dialog.dismiss();
    }
}
