package unnamed;

/**
 * Removes the selected entry and refreshes the list, and does nothing when nothing is selected.
 */
class RemoveFocusedItemAction implements ActionListener {
    final MainController owner;

    RemoveFocusedItemAction(MainController app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent ActionEvent) {
        if (this.owner.deviceListPanel.getListView().getFocusedItem() != null) {
            this.owner.deviceListPanel.getListView().removeItem(this.owner.deviceListPanel.getListView().getFocusedItem());
            this.owner.deviceListPanel.getListView().refreshView();
        }
    }
}
