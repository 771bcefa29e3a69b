/*
 * Button action that starts device discovery in the wizard.
 */
package unnamed;

class ValidateListener implements ActionListener {

    final DiscoveryWizard owner;

    ValidateListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.startDiscovery();
    }

}
