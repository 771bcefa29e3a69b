package unnamed;

class ApplyFilterListener implements Action {

    final DiscoveryWizard owner;

    ApplyFilterListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        owner.client.assignTask(owner.discoverTask, owner.client.getCurrentUser());
    }
}
