/*
 * On each click in the device tree, notifies the sync's listeners first and then re-picks its
 * group from the newly focused item.
 */
package unnamed;

class SelectionRefreshListener extends NoOpSelectionListener {
    final DeviceSelectionSync owner;

    SelectionRefreshListener(DeviceSelectionSync deviceSelectionSync) {
        owner = deviceSelectionSync;
    }

    @Override
    public void onItemClicked(TreeList treeList, Object o) {
        owner.notifyListeners();
        owner.initGroup();
    }
}
