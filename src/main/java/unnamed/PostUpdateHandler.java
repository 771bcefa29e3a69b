package unnamed;

class PostUpdateHandler extends NoOpSelectionListener {
    final SampleDeviceEditor owner;

    PostUpdateHandler(SampleDeviceEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(TreeList treeTable, Object model) {
        owner.applyPendingChanges();
    }
}
