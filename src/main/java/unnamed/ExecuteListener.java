package unnamed;

class ExecuteListener implements ActionListener2 {

    final DiscoveryWizard owner;

    ExecuteListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent2 selectionEvent) {
        owner.login();
    }
}
