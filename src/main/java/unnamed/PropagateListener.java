/*
 * Bridges a registered model's change event to SelectionHub.propagate, passing the event source,
 * which must be a SelectionModelListener.
 */
package unnamed;

class PropagateListener implements ActionListener {
    final SelectionHub owner;

    PropagateListener(SelectionHub selectionHub) {
        owner = selectionHub;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.propagate((SelectionModelListener) event.source);
    }
}
