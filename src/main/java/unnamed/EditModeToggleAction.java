/*
 * Button listener that switches the owning LiveViewPanel's edit mode on each action.
 */
package unnamed;

class EditModeToggleAction implements ActionListener {
    final LiveViewPanel owner;

    EditModeToggleAction(LiveViewPanel liveViewPanel) {
        this.owner = liveViewPanel;
    }

    @Override
    public void actionPerformed(ActionEvent action) {
        this.owner.toggleEditMode();
    }
}
