package unnamed;

class ValidateListener implements Action {

    final DiscoveryWizard owner;

    ValidateListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        owner.startDiscovery();
    }

}
