/*
 * Forwards each item click in the watched tree list to its owner, which refreshes its snapshot and
 * notifies listeners.
 */
package unnamed;

class BaseSelectionListener extends NoOpSelectionListener {
    final SelectionSyncBase owner;

    BaseSelectionListener(SelectionSyncBase list) {
        owner = list;
    }

    @Override
    public void onItemClicked(TreeList treeList, Object o) {
        owner.notifyListeners();
    }
}
