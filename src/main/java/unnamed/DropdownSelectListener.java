/*
 * Reacts to a list choice in a DropdownPanel: if an item is selected, copies its label into the
 * field and its value into selectedValue, selects the field and notifies each of the owner's
 * action listeners with an event from the owner; otherwise does nothing.
 */
package unnamed;

class DropdownSelectListener
implements ActionListener {
    final DropdownPanel owner;

    DropdownSelectListener(DropdownPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (this.owner.list.getSelectedItem() != null) {
            this.owner.input.setTextAndReset(this.owner.list.getSelectedItem().label);
            this.owner.selectedValue = this.owner.list.getSelectedItem().value;
            this.owner.input.select();
            if (this.owner.actionListeners != null) {
                for (ActionListener listener : this.owner.actionListeners) {
                    listener.actionPerformed(new ActionEvent(this.owner));
                }
            }
        }
    }
}
