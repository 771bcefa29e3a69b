package unnamed;

class ConfirmCancelListener implements ActionListener {

    final CancelResolveListener parent;

    ConfirmCancelListener(CancelResolveListener parent) {
        this.parent = parent;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        // The running discovery task is cancelled (as the wizard's Cancel button does) before the
        // dialog closes.
        DiscoveryWizard wizard = parent.parent.owner;
        wizard.client.assignTask(wizard.discoverTask, wizard.client.getCurrentUser());
        parent.dialog.dismiss();
    }
}
