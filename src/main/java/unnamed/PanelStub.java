package unnamed;

/**
 * Empty node list kept only to hold the wizard reference.
 */
class PanelStub extends TreeNodeList {

    final DiscoveryWizard owner;

    PanelStub(DiscoveryWizard wizard) {
        owner = wizard;
    }
}
