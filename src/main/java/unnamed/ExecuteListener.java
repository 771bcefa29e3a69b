/*
 * Button action that starts the wizard's login.
 */
package unnamed;

class ExecuteListener implements ActionListener {

    final DiscoveryWizard owner;

    ExecuteListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.login();
    }
}
