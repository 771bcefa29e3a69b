package unnamed;

class ShowListener implements Action {

    final DiscoveryWizard owner;

    ShowListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        owner.exitWizard(true);
    }
}
