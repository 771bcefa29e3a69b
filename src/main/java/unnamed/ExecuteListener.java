package unnamed;

class ExecuteListener implements Action {

    final DiscoveryWizard owner;

    ExecuteListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(SelectionEvent selectionEvent) {
        owner.login();
    }
}
