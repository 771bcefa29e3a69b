package unnamed;

/**
 * Removes the selected entry and refreshes the list, and does nothing when nothing is selected.
 */
class ClearSelectionAction implements ActionListener2 {
    final MainController owner;

    ClearSelectionAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        if (this.owner.deviceListPanel.getListView().getFocusedItem() != null) {
            this.owner.deviceListPanel.getListView().removeItem(this.owner.deviceListPanel.getListView().getFocusedItem());
            this.owner.deviceListPanel.getListView().refreshView();
        }
    }
}
