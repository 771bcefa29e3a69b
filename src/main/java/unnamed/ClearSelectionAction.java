package unnamed;

/**
 * Removes the selected entry and refreshes the list, and does nothing when nothing is selected.
 */
class ClearSelectionAction implements ActionListener2 {
    final App owner;

    ClearSelectionAction(App app) {
        this.owner = app;
    }

    @Override
    public void actionPerformed(ActionEvent2 ActionEvent2) {
        if (this.owner.selectionList.getSelectedItem() != null) {
            this.owner.selectionList.removeItem((Object) this.owner.selectionList.getSelectedItem());
            this.owner.selectionList.updateUi();
        }
    }
}
