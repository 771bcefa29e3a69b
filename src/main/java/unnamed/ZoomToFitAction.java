package unnamed;

/**
 * Button action that asks the panel to confirm resetting modifications.
 */
class ZoomToFitAction implements ActionListener {
    final LiveViewPanel owner;

    ZoomToFitAction(LiveViewPanel liveViewPanel) {
        this.owner = liveViewPanel;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.confirmResetModifications();
    }
}
