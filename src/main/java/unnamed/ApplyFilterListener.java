package unnamed;

class ApplyFilterListener implements ActionListener2 {

    final DiscoveryWizard owner;

    ApplyFilterListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.client.assignTask(owner.discoverTask, owner.client.getCurrentUser());
    }
}
