/*
 * Button listener that calls the owning LiveViewPanel's confirmResetModifications on each action.
 */
package unnamed;

class ResetModificationsAction implements ActionListener {
    final LiveViewPanel owner;

    ResetModificationsAction(LiveViewPanel liveViewPanel) {
        this.owner = liveViewPanel;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.confirmResetModifications();
    }
}
