/*
 * Button listener that asks the owning LiveViewPanel to relocate its selected nodes on each
 * action.
 */
package unnamed;

class RelocateSelectionAction implements ActionListener {
    final LiveViewPanel owner;

    RelocateSelectionAction(LiveViewPanel liveViewPanel) {
        this.owner = liveViewPanel;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.relocateSelectedNodes();
    }
}
