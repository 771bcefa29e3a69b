package unnamed;

/**
 * Treats the event source as the view whose selection changed.
 */
class PropagateListener implements ActionListener {
    final SelectionHub owner;

    PropagateListener(SelectionHub selectionHub) {
        owner = selectionHub;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent2) {
        owner.propagate((SelectionModelListener) actionEvent2.source);
    }
}
