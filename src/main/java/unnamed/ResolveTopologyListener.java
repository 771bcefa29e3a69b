/*
 * Button action that starts the wizard's topology resolution step.
 */
package unnamed;

class ResolveTopologyListener implements ActionListener {

    final DiscoveryWizard owner;

    ResolveTopologyListener(DiscoveryWizard wizard) {
        owner = wizard;
    }

    @Override
    public void actionPerformed(ActionEvent selectionEvent) {
        owner.startTopologyResolution();
    }
}
