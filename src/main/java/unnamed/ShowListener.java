package unnamed;

class ShowListener implements ActionListener2 {

    final DiscoveryWizard owner;

    ShowListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.exitWizard(true);
    }
}
