package unnamed;

import java.util.ArrayList;

/**
 * The devices the wizard finds, starting from an empty list; it holds the wizard reference.
 */
class PanelStub extends TreeNodeList {

    final DiscoveryWizard owner;

    PanelStub(DiscoveryWizard wizard) {
        super(new ArrayList<>());
        owner = wizard;
    }
}
