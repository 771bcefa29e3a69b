package unnamed;

/**
 * Action that relocates the selected nodes.
 */
class ClearViewAction implements ActionListener {
    final LiveViewPanel owner;

    ClearViewAction(LiveViewPanel liveViewPanel) {
        this.owner = liveViewPanel;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.relocateSelectedNodes();
    }
}
