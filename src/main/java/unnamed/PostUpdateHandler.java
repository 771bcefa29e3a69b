/*
 * Selection listener that asks the owning panel to sync its selection on every item click.
 */
package unnamed;

class PostUpdateHandler extends NoOpSelectionListener {
    final ViewConfigPanel owner;

    PostUpdateHandler(ViewConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(TreeList treeTable, Object model) {
        owner.syncSelection();
    }
}
