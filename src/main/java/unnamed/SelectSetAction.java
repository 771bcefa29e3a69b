/*
 * Wraps the set given at creation in a PlaceableNodeUpdate and sends it through the owning panel's
 * service hub on each action.
 */
package unnamed;

import java.util.Set;

class SelectSetAction implements ActionListener {
    /**
     * Raw Set, so the type of its elements is not checked here.
     */
    final Set set;
    final LiveViewPanel owner;

    SelectSetAction(LiveViewPanel liveViewPanel, Set set) {
        this.owner = liveViewPanel;
        this.set = set;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        PlaceableNodeUpdate update = new PlaceableNodeUpdate(this.set);
        this.owner.serviceHub.sendUpdate(update);
    }
}
