package unnamed;

class RefreshListener2 implements Action {

    final DiscoveryWizard owner;

    RefreshListener2(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        owner.startTopologyResolution();
    }
}
