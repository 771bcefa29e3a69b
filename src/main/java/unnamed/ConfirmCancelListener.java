package unnamed;

class ConfirmCancelListener implements Action {

    final CancelResolveListener parent;

    ConfirmCancelListener(CancelResolveListener parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        // Cancellation is sent for the status report before the dialog closes.
        parent.parent.owner.cancelResolution(parent.parent.node);
        parent.dialog.dismiss();
    }
}
