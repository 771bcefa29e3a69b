/*
 * Button action that forwards any event to the owning panel's moveItem with true.
 */
package unnamed;

class AutoUpdateEnableAction implements ActionListener {
    final ViewConfigPanel owner;
    AutoUpdateEnableAction(ViewConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.moveItem(true);
    }
}
