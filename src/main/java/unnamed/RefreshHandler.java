package unnamed;

/**
 * Event table listener of the log view: a clicked event refreshes the stats shown below it.
 */
class RefreshHandler extends NoOpSelectionListener {
    final EventLogView owner;

    RefreshHandler(EventLogView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(TreeList treeList, Object item) {
        owner.updateDetail();
    }
}
