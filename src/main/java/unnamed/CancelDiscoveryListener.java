/*
 * Cancel action of the discovery wizard: it assigns the wizard's discovery task to the client's
 * current user through the client session.
 */
package unnamed;

class CancelDiscoveryListener implements ActionListener {

    final DiscoveryWizard owner;

    CancelDiscoveryListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.client.assignTask(owner.discoverTask, owner.client.getCurrentUser());
    }
}
