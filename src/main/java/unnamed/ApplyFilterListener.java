package unnamed;

class ApplyFilterListener implements ActionListener {

    final DiscoveryWizard owner;

    ApplyFilterListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.client.assignTask(owner.discoverTask, owner.client.getCurrentUser());
    }
}
