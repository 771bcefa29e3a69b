/*
 * Button action that forwards any event to the owning panel's moveItem with false.
 */
package unnamed;

class AutoUpdateDisableAction implements ActionListener {
    final ViewConfigPanel owner;
    AutoUpdateDisableAction(ViewConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.moveItem(false);
    }
}
