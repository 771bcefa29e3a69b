package unnamed;

class InsertAction implements Action {
    final ExpressionEditor owner;

    InsertAction(ExpressionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(SelectionEvent event) {
        // Only refreshes the owner's selected node; inserts nothing itself.
        owner.refreshSelectedNode();
    }
}
