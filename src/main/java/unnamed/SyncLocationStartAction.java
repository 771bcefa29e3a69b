/*
 * Button action that submits the owning sync location panel's task.
 */
package unnamed;

class SyncLocationStartAction implements ActionListener {
    final SyncLocationPanel owner;

    SyncLocationStartAction(SyncLocationPanel updateNodePanel) {
        this.owner = updateNodePanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.submitAction();
    }
}
