/*
 * Button action that exits the wizard, passing true to exitWizard.
 */
package unnamed;

class ShowListener implements ActionListener {

    final DiscoveryWizard owner;

    ShowListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.exitWizard(true);
    }
}
