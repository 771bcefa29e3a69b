package unnamed;

/**
 * Action that toggles the panel's edit mode.
 */
class ResetViewAction implements ActionListener {
    final LiveViewPanel owner;

    ResetViewAction(LiveViewPanel liveViewPanel) {
        this.owner = liveViewPanel;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.toggleEditMode();
    }
}
