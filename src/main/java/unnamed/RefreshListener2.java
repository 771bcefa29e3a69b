package unnamed;

class RefreshListener2 implements ActionListener {

    final DiscoveryWizard owner;

    RefreshListener2(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.startTopologyResolution();
    }
}
